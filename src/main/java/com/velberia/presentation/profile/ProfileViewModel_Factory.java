/*
 * Builds ProfileViewModel objects for Dagger out of seven providers: profile, user-posts,
 * current-user, logout, invite-code and avatar use cases, plus a PlatformActions helper. The
 * constructor or the static create method stores the providers once. Each get call asks every
 * provider for a value, in constructor order, and passes the seven results to newInstance.
 * newInstance calls the view model constructor directly, so callers who already hold the
 * dependencies can skip the providers.
 */
package com.velberia.presentation.profile;

import com.velberia.core.utils.PlatformActions;
import com.velberia.domain.usecase.auth.GetCurrentUserUseCase;
import com.velberia.domain.usecase.auth.LogoutUseCase;
import com.velberia.domain.usecase.profile.GetProfileUseCase;
import com.velberia.domain.usecase.profile.GetUserPostsUseCase;
import com.velberia.domain.usecase.social.GetInviteCodeUseCase;
import com.velberia.domain.usecase.social.UpdateAvatarUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Each field is read only inside get, so a provider is not called until a view model is actually
   * requested.
   */
  private final Provider<GetProfileUseCase> getProfileUseCaseProvider;

  private final Provider<GetUserPostsUseCase> getUserPostsUseCaseProvider;

  private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider;

  private final Provider<UpdateAvatarUseCase> updateAvatarUseCaseProvider;

  /**
   * The one dependency that is not a use case, taken from the core utilities package.
   */
  private final Provider<PlatformActions> platformActionsProvider;

  public ProfileViewModel_Factory(Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<GetUserPostsUseCase> getUserPostsUseCaseProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider,
      Provider<UpdateAvatarUseCase> updateAvatarUseCaseProvider,
      Provider<PlatformActions> platformActionsProvider) {
    this.getProfileUseCaseProvider = getProfileUseCaseProvider;
    this.getUserPostsUseCaseProvider = getUserPostsUseCaseProvider;
    this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.getInviteCodeUseCaseProvider = getInviteCodeUseCaseProvider;
    this.updateAvatarUseCaseProvider = updateAvatarUseCaseProvider;
    this.platformActionsProvider = platformActionsProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The order must stay profile, user posts, current user, logout, invite code, avatar, platform
    // actions, matching newInstance and the ProfileViewModel constructor; every parameter has a
    // distinct type, so a swap fails to compile.
    return newInstance(getProfileUseCaseProvider.get(), getUserPostsUseCaseProvider.get(), getCurrentUserUseCaseProvider.get(), logoutUseCaseProvider.get(), getInviteCodeUseCaseProvider.get(), updateAvatarUseCaseProvider.get(), platformActionsProvider.get());
  }

  /**
   * Same result as the public constructor; both only store the providers and resolve nothing yet.
   */
  public static ProfileViewModel_Factory create(
      Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<GetUserPostsUseCase> getUserPostsUseCaseProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<GetInviteCodeUseCase> getInviteCodeUseCaseProvider,
      Provider<UpdateAvatarUseCase> updateAvatarUseCaseProvider,
      Provider<PlatformActions> platformActionsProvider) {
    return new ProfileViewModel_Factory(getProfileUseCaseProvider, getUserPostsUseCaseProvider, getCurrentUserUseCaseProvider, logoutUseCaseProvider, getInviteCodeUseCaseProvider, updateAvatarUseCaseProvider, platformActionsProvider);
  }

  public static ProfileViewModel newInstance(GetProfileUseCase getProfileUseCase,
      GetUserPostsUseCase getUserPostsUseCase, GetCurrentUserUseCase getCurrentUserUseCase,
      LogoutUseCase logoutUseCase, GetInviteCodeUseCase getInviteCodeUseCase,
      UpdateAvatarUseCase updateAvatarUseCase, PlatformActions platformActions) {
    // Arguments pass through unchanged, with no null check of their own.
    return new ProfileViewModel(getProfileUseCase, getUserPostsUseCase, getCurrentUserUseCase, logoutUseCase, getInviteCodeUseCase, updateAvatarUseCase, platformActions);
  }
}
