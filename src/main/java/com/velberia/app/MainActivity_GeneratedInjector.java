/*
 * Injects a MainActivity's fields; Hilt_MainActivity casts its component to this.
 */
package com.velberia.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
