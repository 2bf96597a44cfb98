/*
 * Registers ProfileViewModel in two Dagger map multibindings under one key, its class given
 * through LazyClassKey. BindsModule contributes the view model as a ViewModel, and KeyModule
 * contributes the constant true to a boolean map.
 */
package com.velberia.presentation.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileViewModel_HiltModules {
  /**
   * A private constructor keeps this holder class from being instantiated.
   */
  private ProfileViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileViewModel.class)
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileViewModel.class)
    public static boolean provide() {
      // The value is always true, so the entry only records that the key is present.
      return true;
    }
  }
}
