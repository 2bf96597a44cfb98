/*
 * Dagger Factory that obtains NotificationCacheDao from
 * DatabaseModule.provideNotificationCacheDao, using the database taken from dbProvider.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.NotificationCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideNotificationCacheDaoFactory implements Factory<NotificationCacheDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideNotificationCacheDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public NotificationCacheDao get() {
    return provideNotificationCacheDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideNotificationCacheDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideNotificationCacheDaoFactory(dbProvider);
  }

  /**
   * A null from the module is rejected with an exception instead of being injected.
   */
  public static NotificationCacheDao provideNotificationCacheDao(VelbeRiaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideNotificationCacheDao(db));
  }
}
