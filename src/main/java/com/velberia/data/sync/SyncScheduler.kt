/*
 * Registers DataSyncWorker with WorkManager as one named periodic job that runs only while a
 * network connection is available.
 */
package com.velberia.data.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SyncScheduler @Inject constructor() {

    /** Enqueues the periodic sync once; later calls keep the already scheduled work. */
    fun schedulePeriodicSync(context: Context) {
        // 15 minutes is also WorkManager's minimum periodic interval, so a smaller value here
        // would be raised to 15.
        val request = PeriodicWorkRequestBuilder<DataSyncWorker>(SYNC_INTERVAL_MINUTES, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // With KEEP, changing the interval or constraints here has no effect on work already
        // enqueued under WORK_NAME until that work is cancelled.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    companion object {
        const val WORK_NAME = "velberia_data_sync"
        private const val SYNC_INTERVAL_MINUTES = 15L
    }
}
