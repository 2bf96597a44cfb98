/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. create() returns one shared instance
 * held by a nested class. get() boxes the value from the static provide(), which delegates to
 * AddFriendsViewModel_HiltModules.KeyModule.
 */
package com.velberia.presentation.friends;

import dagger.internal.Factory;

public final class AddFriendsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddFriendsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddFriendsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized only when create() first touches it. The JVM runs that
     * initialization once, so every caller gets the same instance without locking.
     */
    private static final AddFriendsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddFriendsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
