/*
 * Exposes KeyModule's flag as a Factory<Boolean>. create() always returns one shared instance, and
 * get() boxes the true value that KeyModule.provide() returns.
 */
package com.velberia.presentation.walkie;

import dagger.internal.Factory;

public final class WalkieTalkieViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalkieTalkieViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalkieTalkieViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays building the shared instance until create() first touches it, and
     * JVM class initialisation makes that happen once.
     */
    private static final WalkieTalkieViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalkieTalkieViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
