/*
 * Dagger Factory producing UserCacheDao from DatabaseModule.provideUserCacheDao, given the
 * database that dbProvider returns.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.UserCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserCacheDaoFactory implements Factory<UserCacheDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideUserCacheDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserCacheDao get() {
    return provideUserCacheDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideUserCacheDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideUserCacheDaoFactory(dbProvider);
  }

  /**
   * Delegates to the module and throws if it returns null, so injection never receives a null DAO.
   */
  public static UserCacheDao provideUserCacheDao(VelbeRiaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserCacheDao(db));
  }
}
