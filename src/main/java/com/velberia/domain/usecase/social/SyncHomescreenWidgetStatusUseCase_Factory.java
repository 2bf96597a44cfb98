/*
 * Builds SyncHomescreenWidgetStatusUseCase objects for Dagger from one widgets-repository
 * provider. create captures the provider. Each get resolves the provider and constructs the use
 * case through the static newInstance.
 */
package com.velberia.domain.usecase.social;

import com.velberia.domain.repository.WidgetsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncHomescreenWidgetStatusUseCase_Factory implements Factory<SyncHomescreenWidgetStatusUseCase> {
  private final Provider<WidgetsRepository> repoProvider;

  public SyncHomescreenWidgetStatusUseCase_Factory(Provider<WidgetsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SyncHomescreenWidgetStatusUseCase get() {
    // Because the provider is queried lazily here and not in the constructor, the repository is
    // not obtained until the first use case is requested.
    return newInstance(repoProvider.get());
  }

  public static SyncHomescreenWidgetStatusUseCase_Factory create(
      Provider<WidgetsRepository> repoProvider) {
    return new SyncHomescreenWidgetStatusUseCase_Factory(repoProvider);
  }

  public static SyncHomescreenWidgetStatusUseCase newInstance(WidgetsRepository repo) {
    return new SyncHomescreenWidgetStatusUseCase(repo);
  }
}
