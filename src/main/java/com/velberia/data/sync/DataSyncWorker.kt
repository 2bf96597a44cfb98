/*
 * WorkManager entry point that runs one full sync through DataSyncCoordinator and turns the
 * outcome into a worker result.
 */
package com.velberia.data.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Background sync run by WorkManager; a failed run is retried with WorkManager's backoff.
 */
@HiltWorker
class DataSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val dataSyncCoordinator: DataSyncCoordinator
) : CoroutineWorker(appContext, params) {

    /**
     * Any Exception thrown by syncAll yields retry, never failure, so WorkManager keeps
     * rescheduling the run.
     */
    override suspend fun doWork(): Result = try {
        // The returned SyncResult is discarded, and success means only that syncAll returned
        // without throwing.
        dataSyncCoordinator.syncAll()
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }
}
