/*
 * Registers FriendsViewModel for Hilt. BindsModule contributes the injected instance to a
 * ViewModel map keyed by the class. KeyModule contributes true to a Boolean map under the same
 * class key, and the key's presence marks the class as injectable.
 */
package com.velberia.presentation.friends;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FriendsViewModel_HiltModules {
  private FriendsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FriendsViewModel.class)
    public abstract ViewModel binds(FriendsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FriendsViewModel.class)
    public static boolean provide() {
      // The value is constant. Consumers rely only on the key.
      return true;
    }
  }
}
