/*
 * Dagger Factory that builds VelbeRiaDatabase from an injected Context through DatabaseModule. The
 * DAO factories in this package receive the database through their dbProvider.
 */
package com.velberia.di;

import android.content.Context;
import com.velberia.core.database.VelbeRiaDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<VelbeRiaDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VelbeRiaDatabase get() {
    // The Context is taken from its provider on each call, and reuse of one database depends on
    // the binding's scope rather than on this class.
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static VelbeRiaDatabase provideDatabase(Context context) {
    // Throws if the module returns null instead of a database.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
