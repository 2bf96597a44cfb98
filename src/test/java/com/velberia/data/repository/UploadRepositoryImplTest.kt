package com.velberia.data.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velberia.StandInGraph
import com.velberia.core.utils.Result
import com.velberia.di.DatabaseModule
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadRepositoryImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun aPhotoStoredInTelegramShowsInTheFeedAndIsDownloadedToTheCache() = runBlocking {
        val app = StandInGraph(context)
        app.signUp("sam")
        // A 64×48 RGB image written as JPEG. Its width of 64 is what the last check reads back
        // after the round trip.
        val jpeg = File(context.cacheDir, "photo.jpg").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        val uploads = UploadRepositoryImpl(app.api, app.feedLocalDataSource, app.telegram, app.widgetRoomCacheManager)

        // The cast fails the test if the upload returns anything but Result.Success. The empty
        // lambda ignores the progress callback.
        val post = (uploads.uploadImage(jpeg, "sunset") {} as Result.Success).data
        assertEquals("tg://file/${post.telegramFileId}", post.imageUrl)
        // Drop the upload's cached copy, so the feed has to fetch the image from Telegram again.
        File(DatabaseModule.provideImageCacheDao(app.db).getByFileId(post.telegramFileId!!)!!.localPath).delete()

        val feed = FeedRepositoryImpl(app.api, app.feedLocalDataSource, app.roomCacheDataSource, app.postImageResolver)
        // single() demands exactly one post on page 0, and the fresh account has only the upload.
        val shown = (feed.refreshFeed(0) as Result.Success).data.posts.single()
        assertEquals(post.id to "sunset", shown.id to shown.caption)
        // The resolved imageUrl must be a file URI. The check needs both the file's existence and
        // its width after decoding.
        assertTrue(File(URI(shown.imageUrl)).let { it.exists() && ImageIO.read(it).width == 64 })
        app.close()
    }
}
