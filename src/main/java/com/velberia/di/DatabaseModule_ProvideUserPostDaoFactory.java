/*
 * Dagger Factory for UserPostDao. It passes the database from dbProvider to
 * DatabaseModule.provideUserPostDao.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.UserPostDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserPostDaoFactory implements Factory<UserPostDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideUserPostDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserPostDao get() {
    return provideUserPostDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideUserPostDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideUserPostDaoFactory(dbProvider);
  }

  /**
   * Can be called directly with a database, and still rejects a null result.
   */
  public static UserPostDao provideUserPostDao(VelbeRiaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserPostDao(db));
  }
}
