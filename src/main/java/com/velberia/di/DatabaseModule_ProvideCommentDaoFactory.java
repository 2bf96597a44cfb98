/*
 * Dagger Factory for CommentDao. It draws the database from dbProvider and delegates to
 * DatabaseModule.provideCommentDao.
 */
package com.velberia.di;

import com.velberia.core.database.VelbeRiaDatabase;
import com.velberia.core.database.dao.CommentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCommentDaoFactory implements Factory<CommentDao> {
  private final Provider<VelbeRiaDatabase> dbProvider;

  public DatabaseModule_ProvideCommentDaoFactory(Provider<VelbeRiaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CommentDao get() {
    return provideCommentDao(dbProvider.get());
  }

  /**
   * Only wraps the provider. Nothing is resolved until get is called.
   */
  public static DatabaseModule_ProvideCommentDaoFactory create(Provider<VelbeRiaDatabase> dbProvider) {
    return new DatabaseModule_ProvideCommentDaoFactory(dbProvider);
  }

  /**
   * Static, so code that already holds a database can call it without a factory and still get the
   * null check.
   */
  public static CommentDao provideCommentDao(VelbeRiaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCommentDao(db));
  }
}
