/*
 * Provides UploadImageUseCase instances to Dagger from an upload-repository provider. get resolves
 * the repository and passes it to newInstance, the single place where the use case constructor is
 * called.
 */
package com.velberia.domain.usecase.upload;

import com.velberia.domain.repository.UploadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadImageUseCase_Factory implements Factory<UploadImageUseCase> {
  private final Provider<UploadRepository> uploadRepositoryProvider;

  public UploadImageUseCase_Factory(Provider<UploadRepository> uploadRepositoryProvider) {
    this.uploadRepositoryProvider = uploadRepositoryProvider;
  }

  @Override
  public UploadImageUseCase get() {
    // Each call yields a new use case, so state held inside UploadImageUseCase is not shared
    // between injections.
    return newInstance(uploadRepositoryProvider.get());
  }

  public static UploadImageUseCase_Factory create(
      Provider<UploadRepository> uploadRepositoryProvider) {
    return new UploadImageUseCase_Factory(uploadRepositoryProvider);
  }

  public static UploadImageUseCase newInstance(UploadRepository uploadRepository) {
    return new UploadImageUseCase(uploadRepository);
  }
}
