/*
 * Supplies UpdateAvatarUseCase instances to Dagger by resolving a user-profile repository provider
 * on each get and passing the repository to newInstance.
 */
package com.velberia.domain.usecase.social;

import com.velberia.domain.repository.UserProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAvatarUseCase_Factory implements Factory<UpdateAvatarUseCase> {
  private final Provider<UserProfileRepository> repoProvider;

  public UpdateAvatarUseCase_Factory(Provider<UserProfileRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UpdateAvatarUseCase get() {
    // Each call returns a separate use case, while the repository it receives depends on how its
    // provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static UpdateAvatarUseCase_Factory create(
      Provider<UserProfileRepository> repoProvider) {
    return new UpdateAvatarUseCase_Factory(repoProvider);
  }

  public static UpdateAvatarUseCase newInstance(UserProfileRepository repo) {
    return new UpdateAvatarUseCase(repo);
  }
}
