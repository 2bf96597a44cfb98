/*
 * Dagger Factory for VelbeRiaApi. The module method receives both a FakeVelbeRiaApi and an
 * OkHttpClient, and which of them backs the returned api is decided in NetworkModule.
 */
package com.velberia.di;

import com.velberia.data.remote.api.VelbeRiaApi;
import com.velberia.data.remote.fake.FakeVelbeRiaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideVelbeRiaApiFactory implements Factory<VelbeRiaApi> {
  private final Provider<FakeVelbeRiaApi> fakeApiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideVelbeRiaApiFactory(Provider<FakeVelbeRiaApi> fakeApiProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.fakeApiProvider = fakeApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public VelbeRiaApi get() {
    return provideVelbeRiaApi(fakeApiProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideVelbeRiaApiFactory create(Provider<FakeVelbeRiaApi> fakeApiProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideVelbeRiaApiFactory(fakeApiProvider, okHttpClientProvider);
  }

  /**
   * Rejects a null api from the module with an exception.
   */
  public static VelbeRiaApi provideVelbeRiaApi(FakeVelbeRiaApi fakeApi, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVelbeRiaApi(fakeApi, okHttpClient));
  }
}
