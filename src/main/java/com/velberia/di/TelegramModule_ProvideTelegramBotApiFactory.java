/*
 * Dagger Factory that creates TelegramBotApi from the OkHttpClient that clientProvider supplies,
 * delegating to TelegramModule.provideTelegramBotApi.
 */
package com.velberia.di;

import com.velberia.data.telegram.TelegramBotApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TelegramModule_ProvideTelegramBotApiFactory implements Factory<TelegramBotApi> {
  private final Provider<OkHttpClient> clientProvider;

  public TelegramModule_ProvideTelegramBotApiFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public TelegramBotApi get() {
    return provideTelegramBotApi(clientProvider.get());
  }

  public static TelegramModule_ProvideTelegramBotApiFactory create(Provider<OkHttpClient> clientProvider) {
    return new TelegramModule_ProvideTelegramBotApiFactory(clientProvider);
  }

  /**
   * Static form of the same call. A null api from the module throws here.
   */
  public static TelegramBotApi provideTelegramBotApi(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(TelegramModule.INSTANCE.provideTelegramBotApi(client));
  }
}
