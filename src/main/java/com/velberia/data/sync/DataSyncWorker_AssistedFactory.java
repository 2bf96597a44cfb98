/*
 * Marks the assisted factory that creates DataSyncWorker from a Context and WorkerParameters
 * supplied at run time.
 */
package com.velberia.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DataSyncWorker_AssistedFactory extends WorkerAssistedFactory<DataSyncWorker> {
}
