/*
 * Registers WalkieTalkieViewModel in Dagger's class-keyed multibinding maps. BindsModule maps the
 * key to the instance as a ViewModel, and KeyModule maps the same key to true, so both must use
 * the identical LazyClassKey.
 */
package com.velberia.presentation.walkie;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalkieTalkieViewModel_HiltModules {
  private WalkieTalkieViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WalkieTalkieViewModel.class)
    public abstract ViewModel binds(WalkieTalkieViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WalkieTalkieViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
