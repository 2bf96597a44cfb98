/*
 * Declares the two Hilt modules that make AddFriendsViewModel injectable. BindsModule puts the
 * injected instance into a ViewModel map keyed by the class. KeyModule puts true into a Boolean
 * map under the same class key, and the key's presence is what marks the class as injectable.
 */
package com.velberia.presentation.friends;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddFriendsViewModel_HiltModules {
  private AddFriendsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddFriendsViewModel.class)
    public abstract ViewModel binds(AddFriendsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddFriendsViewModel.class)
    public static boolean provide() {
      // The returned value carries no meaning. Only the class key of the entry matters.
      return true;
    }
  }
}
