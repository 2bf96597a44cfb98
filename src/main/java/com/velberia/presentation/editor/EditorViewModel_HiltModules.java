/*
 * Registers EditorViewModel under a lazy class key in two Dagger maps. BindsModule maps the key to
 * the injected view model as a ViewModel, and KeyModule maps the same key to a flag.
 */
package com.velberia.presentation.editor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditorViewModel_HiltModules {
  /**
   * The class has no instance state, so the private constructor stops it from being created.
   */
  private EditorViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditorViewModel.class)
    public abstract ViewModel binds(EditorViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditorViewModel.class)
    public static boolean provide() {
      // The value is always true, so the map reflects only which view-model keys are present.
      return true;
    }
  }
}
