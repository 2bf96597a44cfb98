/*
 * Supplies SyncScheduler, which takes no dependencies, so one shared factory instance is enough.
 */
package com.velberia.data.sync;

import dagger.internal.Factory;

public final class SyncScheduler_Factory implements Factory<SyncScheduler> {
  @Override
  public SyncScheduler get() {
    return newInstance();
  }

  public static SyncScheduler_Factory create() {
    // create() returns the single factory held by InstanceHolder, which the JVM initialises lazily
    // and thread-safely on first access. get() still builds a new SyncScheduler each time.
    return InstanceHolder.INSTANCE;
  }

  public static SyncScheduler newInstance() {
    return new SyncScheduler();
  }

  private static final class InstanceHolder {
    private static final SyncScheduler_Factory INSTANCE = new SyncScheduler_Factory();
  }
}
