/*
 * Builds ImageCacheManager objects for the Dagger graph from two injected providers, one for
 * ImageCacheDao and one for TelegramStorageService. The graph calls get(), which pulls a value
 * from each provider and passes both to newInstance. Each get() therefore constructs a new
 * ImageCacheManager, though the dependencies it receives may be shared if their providers are
 * scoped.
 */
package com.velberia.data.storage;

import com.velberia.core.database.dao.ImageCacheDao;
import com.velberia.data.telegram.TelegramStorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageCacheManager_Factory implements Factory<ImageCacheManager> {
  private final Provider<ImageCacheDao> imageCacheDaoProvider;

  private final Provider<TelegramStorageService> telegramStorageServiceProvider;

  public ImageCacheManager_Factory(Provider<ImageCacheDao> imageCacheDaoProvider,
      Provider<TelegramStorageService> telegramStorageServiceProvider) {
    this.imageCacheDaoProvider = imageCacheDaoProvider;
    this.telegramStorageServiceProvider = telegramStorageServiceProvider;
  }

  @Override
  public ImageCacheManager get() {
    // Providers are read in constructor parameter order, the DAO first and then the storage
    // service.
    return newInstance(imageCacheDaoProvider.get(), telegramStorageServiceProvider.get());
  }

  public static ImageCacheManager_Factory create(Provider<ImageCacheDao> imageCacheDaoProvider,
      Provider<TelegramStorageService> telegramStorageServiceProvider) {
    return new ImageCacheManager_Factory(imageCacheDaoProvider, telegramStorageServiceProvider);
  }

  public static ImageCacheManager newInstance(ImageCacheDao imageCacheDao,
      TelegramStorageService telegramStorageService) {
    return new ImageCacheManager(imageCacheDao, telegramStorageService);
  }
}
