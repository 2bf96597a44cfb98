/*
 * Dagger Factory for FakeVelbeRiaApi. It has no dependencies, so it needs no provider fields and
 * one shared factory instance serves every request.
 */
package com.velberia.di;

import com.velberia.data.remote.fake.FakeVelbeRiaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideFakeVelbeRiaApiFactory implements Factory<FakeVelbeRiaApi> {
  @Override
  public FakeVelbeRiaApi get() {
    return provideFakeVelbeRiaApi();
  }

  /**
   * Returns the holder's single factory instead of allocating a new one.
   */
  public static NetworkModule_ProvideFakeVelbeRiaApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FakeVelbeRiaApi provideFakeVelbeRiaApi() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFakeVelbeRiaApi());
  }

  /**
   * INSTANCE is created when this holder class is first initialized, which happens on the first
   * create call, and JVM class initialization makes that setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideFakeVelbeRiaApiFactory INSTANCE = new NetworkModule_ProvideFakeVelbeRiaApiFactory();
  }
}
