/*
 * Exposes KeyModule's true flag as a Factory<Boolean>. create() hands back one shared instance,
 * and each get() delegates to provide(), which forwards to KeyModule.provide().
 */
package com.velberia.presentation.widgets;

import dagger.internal.Factory;

public final class WidgetsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WidgetsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WidgetsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, on the first create() call, through holder-class initialisation.
     */
    private static final WidgetsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WidgetsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
