/*
 * Makes ContactsViewModel injectable through Hilt's maps. BindsModule maps the class to the
 * injected instance as a ViewModel. KeyModule adds a true entry under the same class key, and the
 * presence of that key marks the class as one Hilt can create.
 */
package com.velberia.presentation.friends;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactsViewModel_HiltModules {
  private ContactsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactsViewModel.class)
    public abstract ViewModel binds(ContactsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactsViewModel.class)
    public static boolean provide() {
      // Only the key is read. The value is constant.
      return true;
    }
  }
}
