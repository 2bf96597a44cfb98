/*
 * Supplies RejectFriendRequestUseCase instances to Dagger from a single friends-repository
 * provider. get fetches the repository and hands it to newInstance, which constructs the use case.
 */
package com.velberia.domain.usecase.social;

import com.velberia.domain.repository.FriendsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RejectFriendRequestUseCase_Factory implements Factory<RejectFriendRequestUseCase> {
  private final Provider<FriendsRepository> repoProvider;

  public RejectFriendRequestUseCase_Factory(Provider<FriendsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RejectFriendRequestUseCase get() {
    // A new use case is built on every call, even if the provider returns the same repository each
    // time.
    return newInstance(repoProvider.get());
  }

  public static RejectFriendRequestUseCase_Factory create(Provider<FriendsRepository> repoProvider) {
    return new RejectFriendRequestUseCase_Factory(repoProvider);
  }

  public static RejectFriendRequestUseCase newInstance(FriendsRepository repo) {
    return new RejectFriendRequestUseCase(repo);
  }
}
