package com.velberia;

public interface VelbeRiaApplication_GeneratedInjector {
  /**
   * SingletonC implements this, so VelbeRiaApplication's fields come from the singleton graph.
   */
  void injectVelbeRiaApplication(VelbeRiaApplication velbeRiaApplication);
}
