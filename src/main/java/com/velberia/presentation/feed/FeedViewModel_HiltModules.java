/*
 * Registers FeedViewModel in Hilt's view-model multibinding maps. BindsModule puts the injected
 * FeedViewModel into a map of ViewModel entries keyed by its class. KeyModule adds a true entry
 * under the same key, and that key marks the class as injectable.
 */
package com.velberia.presentation.feed;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedViewModel_HiltModules {
  private FeedViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedViewModel.class)
    public abstract ViewModel binds(FeedViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedViewModel.class)
    public static boolean provide() {
      // Only the key matters. The value is always true.
      return true;
    }
  }
}
