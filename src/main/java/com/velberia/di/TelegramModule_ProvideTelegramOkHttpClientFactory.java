/*
 * Dagger Factory for an OkHttpClient that TelegramModule builds with no injected arguments, so it
 * cannot receive the AuthInterceptor that the NetworkModule client gets.
 */
package com.velberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class TelegramModule_ProvideTelegramOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideTelegramOkHttpClient();
  }

  /**
   * Returns the single shared factory kept in the holder.
   */
  public static TelegramModule_ProvideTelegramOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideTelegramOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(TelegramModule.INSTANCE.provideTelegramOkHttpClient());
  }

  /**
   * The holder class defers creating the factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final TelegramModule_ProvideTelegramOkHttpClientFactory INSTANCE = new TelegramModule_ProvideTelegramOkHttpClientFactory();
  }
}
