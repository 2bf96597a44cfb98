/*
 * Registers the DataSyncWorker assisted factory into a Dagger map under a string key equal to the
 * worker's fully qualified class name. A lookup by that name finds the factory only while the key
 * and the class name stay identical.
 */
package com.velberia.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DataSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.velberia.data.sync.DataSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DataSyncWorker_AssistedFactory factory);
}
