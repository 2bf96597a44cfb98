/*
 * Dagger Factory that supplies AppStatsCacheDao by passing the database from dbProvider to
 * DatabaseModule.provideAppStatsCacheDao.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.AppStatsCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppStatsCacheDaoFactory implements Factory<AppStatsCacheDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideAppStatsCacheDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AppStatsCacheDao get() {
    return provideAppStatsCacheDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAppStatsCacheDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideAppStatsCacheDaoFactory(dbProvider);
  }

  public static AppStatsCacheDao provideAppStatsCacheDao(VelbeRiaDatabase db) {
    // checkNotNullFromProvides throws if the module returns null, because the binding is
    // non-nullable.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppStatsCacheDao(db));
  }
}
