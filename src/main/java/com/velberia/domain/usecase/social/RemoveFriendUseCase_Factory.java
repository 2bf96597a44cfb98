/*
 * Supplies RemoveFriendUseCase instances to Dagger. create wraps a friends-repository provider,
 * and each get resolves that provider and constructs the use case through newInstance.
 */
package com.velberia.domain.usecase.social;

import com.velberia.domain.repository.FriendsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveFriendUseCase_Factory implements Factory<RemoveFriendUseCase> {
  private final Provider<FriendsRepository> repoProvider;

  public RemoveFriendUseCase_Factory(Provider<FriendsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RemoveFriendUseCase get() {
    // Nothing is cached here, so every get produces a separate use case object.
    return newInstance(repoProvider.get());
  }

  public static RemoveFriendUseCase_Factory create(Provider<FriendsRepository> repoProvider) {
    return new RemoveFriendUseCase_Factory(repoProvider);
  }

  public static RemoveFriendUseCase newInstance(FriendsRepository repo) {
    return new RemoveFriendUseCase(repo);
  }
}
