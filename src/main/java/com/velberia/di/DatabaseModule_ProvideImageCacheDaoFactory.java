/*
 * Dagger Factory supplying ImageCacheDao through DatabaseModule.provideImageCacheDao, using the
 * database that dbProvider yields.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.ImageCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideImageCacheDaoFactory implements Factory<ImageCacheDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideImageCacheDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ImageCacheDao get() {
    return provideImageCacheDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideImageCacheDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideImageCacheDaoFactory(dbProvider);
  }

  /**
   * Static entry that performs the same delegation and throws when the module returns null.
   */
  public static ImageCacheDao provideImageCacheDao(VelbeRiaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideImageCacheDao(db));
  }
}
