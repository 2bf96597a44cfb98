/*
 * Provides SendFriendRequestUseCase instances to Dagger. get pulls a friends repository from the
 * stored provider and passes it to newInstance, which the component can also call directly when it
 * already has the repository.
 */
package com.velberia.domain.usecase.social;

import com.velberia.domain.repository.FriendsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendFriendRequestUseCase_Factory implements Factory<SendFriendRequestUseCase> {
  private final Provider<FriendsRepository> repoProvider;

  public SendFriendRequestUseCase_Factory(Provider<FriendsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SendFriendRequestUseCase get() {
    // The provider is resolved again on every call, so each use case receives whatever repository
    // the provider returns at that moment.
    return newInstance(repoProvider.get());
  }

  public static SendFriendRequestUseCase_Factory create(
      Provider<FriendsRepository> repoProvider) {
    return new SendFriendRequestUseCase_Factory(repoProvider);
  }

  public static SendFriendRequestUseCase newInstance(FriendsRepository repo) {
    return new SendFriendRequestUseCase(repo);
  }
}
