/*
 * Creates SyncDataUseCase objects for Dagger around a DataSyncCoordinator taken from a provider.
 * create stores the provider, and each get resolves the coordinator and hands it to newInstance,
 * which builds the use case.
 */
package com.velberia.domain.usecase.sync;

import com.velberia.data.sync.DataSyncCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncDataUseCase_Factory implements Factory<SyncDataUseCase> {
  private final Provider<DataSyncCoordinator> dataSyncCoordinatorProvider;

  public SyncDataUseCase_Factory(Provider<DataSyncCoordinator> dataSyncCoordinatorProvider) {
    this.dataSyncCoordinatorProvider = dataSyncCoordinatorProvider;
  }

  @Override
  public SyncDataUseCase get() {
    // The coordinator is fetched on each call rather than once, so a single shared coordinator
    // exists only if its binding is scoped.
    return newInstance(dataSyncCoordinatorProvider.get());
  }

  public static SyncDataUseCase_Factory create(
      Provider<DataSyncCoordinator> dataSyncCoordinatorProvider) {
    return new SyncDataUseCase_Factory(dataSyncCoordinatorProvider);
  }

  public static SyncDataUseCase newInstance(DataSyncCoordinator dataSyncCoordinator) {
    return new SyncDataUseCase(dataSyncCoordinator);
  }
}
