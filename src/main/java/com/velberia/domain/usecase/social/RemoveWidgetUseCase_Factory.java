/*
 * Produces RemoveWidgetUseCase objects for Dagger from a provider of the widgets repository. get
 * resolves the repository and passes it to newInstance for construction.
 */
package com.velberia.domain.usecase.social;

import com.velberia.domain.repository.WidgetsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveWidgetUseCase_Factory implements Factory<RemoveWidgetUseCase> {
  private final Provider<WidgetsRepository> repoProvider;

  public RemoveWidgetUseCase_Factory(Provider<WidgetsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RemoveWidgetUseCase get() {
    // Each call builds a new use case, so any reuse has to come from the scoping of the provider
    // or the binding.
    return newInstance(repoProvider.get());
  }

  public static RemoveWidgetUseCase_Factory create(Provider<WidgetsRepository> repoProvider) {
    return new RemoveWidgetUseCase_Factory(repoProvider);
  }

  public static RemoveWidgetUseCase newInstance(WidgetsRepository repo) {
    return new RemoveWidgetUseCase(repo);
  }
}
