/*
 * Dagger Factory for FeedDao. It hands the database from dbProvider to
 * DatabaseModule.provideFeedDao.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.FeedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideFeedDaoFactory implements Factory<FeedDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideFeedDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FeedDao get() {
    return provideFeedDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideFeedDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideFeedDaoFactory(dbProvider);
  }

  /**
   * The module's result goes through checkNotNullFromProvides, so a null DAO fails here at once.
   */
  public static FeedDao provideFeedDao(VelbeRiaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFeedDao(db));
  }
}
