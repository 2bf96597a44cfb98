/*
 * Opens the app's Room database through DatabaseModule and checks DAO lookups by key, the single
 * widget row, and that migration 1 to 2 yields the same schema Room creates itself. JUnit builds a
 * new instance for each test, so each test gets its own database handle, closed afterwards.
 */
package com.velberia.core.database

import android.app.Application
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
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
        // Of the two rows only s1 has u1 in its second field, so getFollowing("u1") yields its
        // followingId u2; s2 runs the other way and is left out.
        assertEquals(listOf("u2"), subs.getFollowing("u1").map { it.followingId })
    }

    @Test fun aVersion1DatabaseMigratesToTheTablesTheQueriesRead() {
        // Version 1 held the two post tables without the columns that version 2 adds.
        val old = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE feed_cache (id TEXT NOT NULL PRIMARY KEY, userId TEXT NOT NULL, username TEXT NOT NULL, userAvatarUrl TEXT NOT NULL, imageUrl TEXT NOT NULL, caption TEXT NOT NULL, likeCount INTEGER NOT NULL, commentCount INTEGER NOT NULL, isLiked INTEGER NOT NULL, createdAt INTEGER NOT NULL, cachedAt INTEGER NOT NULL)")
                    db.execSQL("CREATE TABLE user_posts_cache (id TEXT NOT NULL PRIMARY KEY, userId TEXT NOT NULL, imageUrl TEXT NOT NULL, caption TEXT NOT NULL, likeCount INTEGER NOT NULL, createdAt INTEGER NOT NULL)")
                }
                // Never called, since the database is created fresh at version 1.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()).writableDatabase
        VelbeRiaMigrations.MIGRATION_1_2.migrate(old)
        // The maps must match table for table, so after migration the old database must also hold
        // every other table Room creates. Each column reads as name, type, NOT NULL flag and
        // primary-key position; feed_cache's id, for example, gives "id TEXT 1 1". Defaults and
        // indexes are not compared, and Room's and SQLite's bookkeeping tables are skipped.
        assertEquals(columns(db.openHelper.writableDatabase), columns(old))
        old.close()
    }

    /** Each table's columns with their type, NOT NULL and primary key flags. */
    private fun columns(db: SupportSQLiteDatabase): Map<String, Set<String>> =
        db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')").use { tables ->
            generateSequence { if (tables.moveToNext()) tables.getString(0) else null }.toList()
        }.associateWith { table ->
            db.query("PRAGMA table_info(`$table`)").use { c ->
                generateSequence { if (c.moveToNext()) "${c.getString(1)} ${c.getString(2)} ${c.getInt(3)} ${c.getInt(5)}" else null }.toSet()
            }
        }

    @Test fun widgetCacheKeepsOnePrimaryRow() = runBlocking {
        val dao = DatabaseModule.provideWidgetCacheDao(db)
        assertNull(dao.getWidget())
        val row = WidgetCacheEntity(postId = "p1", authorId = "u1", telegramFileId = null, imageLocalPath = "/x.jpg",
            imageUrl = "", caption = "hi", friendName = "Alex", friendId = "u1", showHeart = true, isLiked = false, reactionEmoji = null)
        dao.upsert(row)
        // The second upsert changes only postId. The test expects it to replace the first row
        // rather than add one, so getWidget reads back p2.
        dao.upsert(row.copy(postId = "p2"))
        assertEquals("p2", dao.getWidget()?.postId)
    }
}
