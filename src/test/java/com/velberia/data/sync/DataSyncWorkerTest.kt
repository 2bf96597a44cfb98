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
import com.velberia.data.local.FeedLocalDataSource
import com.velberia.data.local.RoomCacheDataSource
import com.velberia.data.remote.fake.FakeVelbeRiaApi
import com.velberia.data.storage.ImageCacheManager
import com.velberia.data.storage.PostImageResolver
import com.velberia.data.storage.WidgetRoomCacheManager
import com.velberia.data.telegram.TelegramStorageService
import com.velberia.di.DatabaseModule
import com.velberia.di.TelegramModule
import com.velberia.widget.WidgetConfigStore
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSyncWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun offlineDemoSyncCachesTheFirstPageAndAsksForARetry() = runBlocking {
        TelegramStorageService.init(context.cacheDir)
        val db = DatabaseModule.provideDatabase(context)
        // No network: Telegram cannot resolve the posts' image file ids.
        val offline = OkHttpClient.Builder().dns(object : Dns { override fun lookup(hostname: String) = throw UnknownHostException(hostname) }).build()
        val telegram = TelegramStorageService(TelegramModule.provideTelegramBotApi(offline), offline, db.imageCacheDao())
        val imageCacheManager = ImageCacheManager(db.imageCacheDao(), telegram)
        val resolver = PostImageResolver(imageCacheManager)
        val roomCache = RoomCacheDataSource(db.userCacheDao(), db.commentDao(), db.widgetCacheDao(), db.syncMetadataDao(),
            db.subscriptionDao(), db.notificationCacheDao(), db.appStatsCacheDao())
        val coordinator = DataSyncCoordinator(FakeVelbeRiaApi(), db.feedDao(), FeedLocalDataSource(db.feedDao(), resolver),
            roomCache, resolver, WidgetRoomCacheManager(roomCache, imageCacheManager), WidgetConfigStore(context))
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> error("unused") },
            ForegroundUpdater { _, _, _ -> error("unused") })

        assertEquals(ListenableWorker.Result.retry(), DataSyncWorker(context, params, coordinator).doWork())
        assertEquals(10, db.feedDao().getFeed().size)
        assertEquals(0L, roomCache.getLastSyncAt(DataSyncCoordinator.SYNC_KEY))
        db.close()
    }
}
