/*
 * Supplies TelegramStorageService to the Dagger graph from three providers: the Telegram bot API,
 * an OkHttpClient and the image cache DAO. Each provider is resolved only when get() runs and the
 * results go straight to newInstance, so each call constructs a new service. ImageCacheManager
 * also requests ImageCacheDao, so the two can share one DAO when its provider is scoped.
 */
package com.velberia.data.telegram;

import com.velberia.core.database.dao.ImageCacheDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TelegramStorageService_Factory implements Factory<TelegramStorageService> {
  private final Provider<TelegramBotApi> telegramBotApiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ImageCacheDao> imageCacheDaoProvider;

  public TelegramStorageService_Factory(Provider<TelegramBotApi> telegramBotApiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ImageCacheDao> imageCacheDaoProvider) {
    this.telegramBotApiProvider = telegramBotApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.imageCacheDaoProvider = imageCacheDaoProvider;
  }

  @Override
  public TelegramStorageService get() {
    // Arguments follow constructor order: bot API, then HTTP client, then DAO.
    return newInstance(telegramBotApiProvider.get(), okHttpClientProvider.get(), imageCacheDaoProvider.get());
  }

  public static TelegramStorageService_Factory create(
      Provider<TelegramBotApi> telegramBotApiProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ImageCacheDao> imageCacheDaoProvider) {
    return new TelegramStorageService_Factory(telegramBotApiProvider, okHttpClientProvider, imageCacheDaoProvider);
  }

  public static TelegramStorageService newInstance(TelegramBotApi telegramBotApi,
      OkHttpClient okHttpClient, ImageCacheDao imageCacheDao) {
    return new TelegramStorageService(telegramBotApi, okHttpClient, imageCacheDao);
  }
}
