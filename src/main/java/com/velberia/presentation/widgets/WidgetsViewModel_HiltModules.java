/*
 * Registers WidgetsViewModel in Dagger's class-keyed maps. BindsModule maps the key to the view
 * model as a ViewModel, and KeyModule maps the same key to true. Private constructors keep the
 * outer class and both modules from being instantiated elsewhere.
 */
package com.velberia.presentation.widgets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WidgetsViewModel_HiltModules {
  private WidgetsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WidgetsViewModel.class)
    public abstract ViewModel binds(WidgetsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WidgetsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
