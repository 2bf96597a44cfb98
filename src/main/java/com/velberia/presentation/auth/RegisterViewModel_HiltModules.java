/*
 * Adds RegisterViewModel to Dagger's class-keyed ViewModel map through BindsModule. KeyModule adds
 * a matching boolean entry under the same lazy key, so both maps list the view model under one
 * class key.
 */
package com.velberia.presentation.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegisterViewModel_HiltModules {
  /**
   * Instances serve no purpose, because the class only groups the nested modules.
   */
  private RegisterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RegisterViewModel.class)
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegisterViewModel.class)
    public static boolean provide() {
      // The value is constant, so only the key carries information in this map.
      return true;
    }
  }
}
