/*
 * Checks that starting VelbeRiaApplication enqueues the periodic sync as unique work and that the
 * WorkerFactory in the app's WorkManager configuration can build its DataSyncWorker.
 */
package com.velberia

import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.velberia.data.sync.DataSyncWorker
import com.velberia.data.sync.SyncScheduler
import java.util.concurrent.Executors
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VelbeRiaApplicationTest {
    @Test fun startEnqueuesThePeriodicSyncWhoseWorkerHiltBuilds() {
        val app = ApplicationProvider.getApplicationContext<VelbeRiaApplication>()
        // The cast gives access to the WorkManager configuration used below.
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        // single() fails the test when the unique name holds no work or more than one entry.
        val sync = workManager.getWorkInfosForUniqueWork(SyncScheduler.WORK_NAME).get().single()
        assertFalse(sync.state.isFinished)

        // Parameters are built by hand: the sync's id, empty input, no tags, run attempt and
        // generation 0. Both updaters throw, because creating a worker must not report progress or
        // foreground state.
        val params = WorkerParameters(sync.id, Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> error("unused") },
            ForegroundUpdater { _, _, _ -> error("unused") })
        // Uses the factory from the app's configuration rather than the default one, so the worker
        // is built the way the app builds it.
        val worker = workManager.configuration.workerFactory
            .createWorkerWithDefaultFallback(app, DataSyncWorker::class.java.name, params)
        assertTrue(worker is DataSyncWorker)
    }
}
