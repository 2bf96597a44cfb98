/*
 * Builds FriendsViewModel objects for Dagger from six providers: observe friends, the invite code,
 * remove friend, poke friend, the online presence manager and platform actions. The constructor
 * and create() only keep the providers. get() resolves each one and passes the values to
 * newInstance(), which calls the FriendsViewModel constructor. The arguments are positional, so
 * the constructor order must be kept in the fields, create(), get() and newInstance().
 */
package com.velberia.presentation.friends;

import com.velberia.core.utils.PlatformActions;
import com.velberia.data.presence.OnlinePresenceManager;
import com.velberia.domain.usecase.social.GetInviteCodeUseCase;
import com.velberia.domain.usecase.social.ObserveFriendsUseCase;
import com.velberia.domain.usecase.social.PokeFriendUseCase;
import com.velberia.domain.usecase.social.RemoveFriendUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsViewModel_Factory implements Factory<FriendsViewModel> {
  /**
   * Stored as Providers, so each get() asks for the dependency again. Whether it is new or shared
   * is decided by the binding's scope.
   */
  private final Provider<ObserveFriendsUseCase> observeFriendsUseCaseProvider;

  private final Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider;

  private final Provider<RemoveFriendUseCase> removeFriendUseCaseProvider;

  private final Provider<PokeFriendUseCase> pokeFriendUseCaseProvider;

  private final Provider<OnlinePresenceManager> onlinePresenceManagerProvider;

  private final Provider<PlatformActions> platformActionsProvider;

  /**
   * Assigns the providers without calling any of them, so no dependency is resolved until get().
   */
  public FriendsViewModel_Factory(Provider<ObserveFriendsUseCase> observeFriendsUseCaseProvider,
      Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider,
      Provider<RemoveFriendUseCase> removeFriendUseCaseProvider,
      Provider<PokeFriendUseCase> pokeFriendUseCaseProvider,
      Provider<OnlinePresenceManager> onlinePresenceManagerProvider,
      Provider<PlatformActions> platformActionsProvider) {
    this.observeFriendsUseCaseProvider = observeFriendsUseCaseProvider;
    this.getInviteCodeUseCaseProvider = getInviteCodeUseCaseProvider;
    this.removeFriendUseCaseProvider = removeFriendUseCaseProvider;
    this.pokeFriendUseCaseProvider = pokeFriendUseCaseProvider;
    this.onlinePresenceManagerProvider = onlinePresenceManagerProvider;
    this.platformActionsProvider = platformActionsProvider;
  }

  @Override
  public FriendsViewModel get() {
    // Resolves the providers left to right. An exception from one leaves the later ones uncalled
    // and no FriendsViewModel is made.
    return newInstance(observeFriendsUseCaseProvider.get(), getInviteCodeUseCaseProvider.get(), removeFriendUseCaseProvider.get(), pokeFriendUseCaseProvider.get(), onlinePresenceManagerProvider.get(), platformActionsProvider.get());
  }

  /**
   * Static equivalent of the constructor for component code.
   */
  public static FriendsViewModel_Factory create(
      Provider<ObserveFriendsUseCase> observeFriendsUseCaseProvider,
      Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider,
      Provider<RemoveFriendUseCase> removeFriendUseCaseProvider,
      Provider<PokeFriendUseCase> pokeFriendUseCaseProvider,
      Provider<OnlinePresenceManager> onlinePresenceManagerProvider,
      Provider<PlatformActions> platformActionsProvider) {
    return new FriendsViewModel_Factory(observeFriendsUseCaseProvider, getInviteCodeUseCaseProvider, removeFriendUseCaseProvider, pokeFriendUseCaseProvider, onlinePresenceManagerProvider, platformActionsProvider);
  }

  /**
   * Creates the view model from six ready instances and needs no Provider.
   */
  public static FriendsViewModel newInstance(ObserveFriendsUseCase observeFriendsUseCase,
      GetInviteCodeUseCase getInviteCodeUseCase, RemoveFriendUseCase removeFriendUseCase,
      PokeFriendUseCase pokeFriendUseCase, OnlinePresenceManager onlinePresenceManager,
      PlatformActions platformActions) {
    return new FriendsViewModel(observeFriendsUseCase, getInviteCodeUseCase, removeFriendUseCase, pokeFriendUseCase, onlinePresenceManager, platformActions);
  }
}
