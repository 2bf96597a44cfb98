/*
 * Builds the app-wide Dagger component and injects the application through it. The component
 * manager holds a supplier, so the singleton component is built the first time
 * generatedComponent() is asked for, with the application itself as its context module. onCreate
 * calls hiltInternalInject before anything else, which casts that component to
 * VelbeRiaApplication_GeneratedInjector and hands it this instance.
 */
package com.velberia;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base VelbeRiaApplication extends: it owns the singleton component and injects the
 * application's fields before the body of its onCreate runs.
 */
public abstract class Hilt_VelbeRiaApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * Built through this supplier on first use; every later generatedComponent() call returns that
   * one component.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerVelbeRiaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_VelbeRiaApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes a second call a no-op, so a subclass that calls this directly as well as
    // through onCreate still injects once.
    if (!injected) {
      injected = true;
      ((VelbeRiaApplication_GeneratedInjector) generatedComponent()).injectVelbeRiaApplication(UnsafeCasts.<VelbeRiaApplication>unsafeCast(this));
    }
  }
}
