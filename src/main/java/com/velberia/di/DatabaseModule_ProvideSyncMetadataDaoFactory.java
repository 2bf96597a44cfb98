/*
 * Dagger Factory that yields SyncMetadataDao by handing the database from dbProvider to
 * DatabaseModule.provideSyncMetadataDao.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.SyncMetadataDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSyncMetadataDaoFactory implements Factory<SyncMetadataDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideSyncMetadataDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SyncMetadataDao get() {
    return provideSyncMetadataDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSyncMetadataDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideSyncMetadataDaoFactory(dbProvider);
  }

  /**
   * checkNotNullFromProvides turns a null module result into an immediate exception.
   */
  public static SyncMetadataDao provideSyncMetadataDao(VelbeRiaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSyncMetadataDao(db));
  }
}
