/*
 * Registers LoginViewModel with Dagger under a lazy class key. BindsModule places the injected
 * LoginViewModel, typed as ViewModel, into a class-keyed map. KeyModule puts a boolean flag under
 * the same key into a separate map.
 */
package com.velberia.presentation.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModel_HiltModules {
  /**
   * The outer class only holds the two modules, and its private constructor prevents
   * instantiation.
   */
  private LoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public static boolean provide() {
      // The value is always true, so the entry records only that LoginViewModel has a binding.
      return true;
    }
  }
}
