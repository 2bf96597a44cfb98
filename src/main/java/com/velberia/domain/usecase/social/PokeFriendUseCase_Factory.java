/*
 * Builds PokeFriendUseCase objects for Dagger from two providers, one for the friends repository
 * and one for the notifications repository. create wraps the providers once. Each get then
 * resolves both and passes them, in constructor order, to the static newInstance, which callers
 * that already hold the repositories can also use directly.
 */
package com.velberia.domain.usecase.social;

import com.velberia.domain.repository.FriendsRepository;
import com.velberia.domain.repository.NotificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PokeFriendUseCase_Factory implements Factory<PokeFriendUseCase> {
  private final Provider<FriendsRepository> repoProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public PokeFriendUseCase_Factory(Provider<FriendsRepository> repoProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.repoProvider = repoProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public PokeFriendUseCase get() {
    // Both providers are queried on every call, so each result is a new use case whose
    // repositories follow whatever scoping the providers apply.
    return newInstance(repoProvider.get(), notificationsRepositoryProvider.get());
  }

  public static PokeFriendUseCase_Factory create(Provider<FriendsRepository> repoProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new PokeFriendUseCase_Factory(repoProvider, notificationsRepositoryProvider);
  }

  public static PokeFriendUseCase newInstance(FriendsRepository repo,
      NotificationsRepository notificationsRepository) {
    return new PokeFriendUseCase(repo, notificationsRepository);
  }
}
