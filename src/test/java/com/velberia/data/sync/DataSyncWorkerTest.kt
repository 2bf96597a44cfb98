package com.velberia.data.sync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.velberia.StandInGraph
import com.velberia.data.remote.dto.TelegramUploadRequestDto
import com.velberia.di.DatabaseModule
import com.velberia.postMoment
import com.velberia.widget.WidgetConfigStore
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSyncWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun syncCachesTheServersPostsAndMovesTheMarkerButRetriesWhenTelegramRefusesAFile() = runBlocking {
        val app = StandInGraph(context)
        val feedDao = DatabaseModule.provideFeedDao(app.db)
        val coordinator = DataSyncCoordinator(app.api, feedDao, app.feedLocalDataSource, app.roomCacheDataSource,
            app.postImageResolver, app.widgetRoomCacheManager, WidgetConfigStore(context))
        // The worker is built directly, not by WorkManager, so its parameters are assembled by
        // hand. The progress and foreground updaters throw if called, so a doWork that reported
        // progress or went to the foreground would fail the test.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> error("unused") },
            ForegroundUpdater { _, _, _ -> error("unused") })
        val worker = DataSyncWorker(context, params, coordinator)
        // Taken before sign-up and posting, so a marker at or after it can only have been written
        // by the first run.
        val start = System.currentTimeMillis()
        val session = app.signUp("sam")
        val post = app.api.postMoment("hi")

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // The cache holds exactly the server's one post, in the order getFeed returns.
        assertEquals(listOf(post.id), feedDao.getFeed().map { it.id })
        val marker = app.roomCacheDataSource.getLastSyncAt(DataSyncCoordinator.SYNC_KEY)
        assertTrue(marker >= start)

        // Signed out, the server refuses the sync: the feed comes from the cache and the marker stays.
        app.tokenDataStore.clearSession()
        // Only the marker is checked here, not the worker's Result.
        worker.doWork()
        assertEquals(marker, app.roomCacheDataSource.getLastSyncAt(DataSyncCoordinator.SYNC_KEY))
        // Restores the same token and user, so the next run is authorized again.
        app.tokenDataStore.saveSession(session.token, session.user)

        // Telegram answers 400 for a file id it never stored: the first page is still cached, the marker stays.
        app.api.createPostFromTelegram(TelegramUploadRequestDto("unknown-file", "lost"))
        assertEquals(ListenableWorker.Result.retry(), worker.doWork())
        // Both posts are cached even though the run asks for a retry.
        assertEquals(2, feedDao.getFeed().size)
        assertEquals(marker, app.roomCacheDataSource.getLastSyncAt(DataSyncCoordinator.SYNC_KEY))
        app.close()
    }
}
