package com.velberia.core.database

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velberia.core.database.entity.SubscriptionEntity
import com.velberia.core.database.entity.UserCacheEntity
import com.velberia.core.database.entity.WidgetCacheEntity
import com.velberia.di.DatabaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VelbeRiaDatabaseTest {
    private val db = DatabaseModule.provideDatabase(ApplicationProvider.getApplicationContext<Context>())

    @After fun close() = db.close()

    @Test fun userCacheAndSubscriptionsAreFoundByTheirKeys() = runBlocking {
        val dao = DatabaseModule.provideUserCacheDao(db)
        dao.insertUsers(listOf(UserCacheEntity("u1", "alex", "a@x", ""), UserCacheEntity("u2", "lena", "l@x", "")))
        assertEquals("lena", dao.getUser("u2")?.username)
        assertNull(dao.getUser("nobody"))

        val subs = DatabaseModule.provideSubscriptionDao(db)
        subs.insertAll(listOf(SubscriptionEntity("s1", "u1", "u2", 1L), SubscriptionEntity("s2", "u2", "u1", 2L)))
        assertEquals(listOf("u2"), subs.getFollowing("u1").map { it.followingId })
    }

    @Test fun widgetCacheKeepsOnePrimaryRow() = runBlocking {
        val dao = DatabaseModule.provideWidgetCacheDao(db)
        assertNull(dao.getWidget())
        val row = WidgetCacheEntity(postId = "p1", authorId = "u1", telegramFileId = null, imageLocalPath = "/x.jpg",
            imageUrl = "", caption = "hi", friendName = "Alex", friendId = "u1", showHeart = true, isLiked = false, reactionEmoji = null)
        dao.upsert(row)
        dao.upsert(row.copy(postId = "p2"))
        assertEquals("p2", dao.getWidget()?.postId)
    }
}
