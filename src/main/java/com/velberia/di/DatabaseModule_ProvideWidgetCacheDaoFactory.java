/*
 * Dagger Factory that supplies WidgetCacheDao by delegating to
 * DatabaseModule.provideWidgetCacheDao with the database taken from dbProvider.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.WidgetCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideWidgetCacheDaoFactory implements Factory<WidgetCacheDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideWidgetCacheDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public WidgetCacheDao get() {
    return provideWidgetCacheDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideWidgetCacheDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideWidgetCacheDaoFactory(dbProvider);
  }

  /**
   * A null from the module raises an exception here instead of reaching the injection site.
   */
  public static WidgetCacheDao provideWidgetCacheDao(VelbeRiaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideWidgetCacheDao(db));
  }
}
