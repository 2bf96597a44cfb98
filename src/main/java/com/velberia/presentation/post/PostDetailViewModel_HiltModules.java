/*
 * Registers PostDetailViewModel in two Dagger map multibindings under the same key, its class
 * given through LazyClassKey. BindsModule puts the view model itself into a map of ViewModel
 * values. KeyModule puts the constant true into a map of boolean values.
 */
package com.velberia.presentation.post;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PostDetailViewModel_HiltModules {
  /**
   * A private constructor keeps this holder class from being instantiated.
   */
  private PostDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PostDetailViewModel.class)
    public abstract ViewModel binds(PostDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PostDetailViewModel.class)
    public static boolean provide() {
      // The value is always true, so this map entry only signals that the key is present.
      return true;
    }
  }
}
