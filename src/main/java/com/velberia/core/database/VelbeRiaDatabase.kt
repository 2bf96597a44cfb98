/*
 * Declares the Room database over ten cached entity tables at schema version 3, with schema export
 * switched on, and exposes ten abstract DAO accessors that Room's generated subclass implements,
 * so callers reach every table only through these DAOs.
 */
package com.velberia.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velberia.core.database.dao.AppStatsCacheDao
import com.velberia.core.database.dao.CommentDao
import com.velberia.core.database.dao.FeedDao
import com.velberia.core.database.dao.ImageCacheDao
import com.velberia.core.database.dao.NotificationCacheDao
import com.velberia.core.database.dao.SubscriptionDao
import com.velberia.core.database.dao.SyncMetadataDao
import com.velberia.core.database.dao.UserCacheDao
import com.velberia.core.database.dao.UserPostDao
import com.velberia.core.database.dao.WidgetCacheDao
import com.velberia.core.database.entity.*

@Database(
    entities = [
        FeedPostEntity::class,
        UserPostEntity::class,
        UserCacheEntity::class,
        CommentEntity::class,
        WidgetCacheEntity::class,
        ImageCacheEntity::class,
        SyncMetadataEntity::class,
        SubscriptionEntity::class,
        NotificationCacheEntity::class,
        AppStatsCacheEntity::class
    ],
    version = 3,
    exportSchema = true
)
/**
 * Room generates the concrete subclass and builds the accessor bodies; whenever an entity listed
 * above changes shape, the version number must rise and a matching Migration must be supplied, or
 * Room cannot open an older on-device database while keeping its data.
 */
abstract class VelbeRiaDatabase : RoomDatabase() {
    abstract fun feedDao(): FeedDao
    abstract fun userPostDao(): UserPostDao
    abstract fun userCacheDao(): UserCacheDao
    abstract fun commentDao(): CommentDao
    abstract fun widgetCacheDao(): WidgetCacheDao
    abstract fun imageCacheDao(): ImageCacheDao
    abstract fun syncMetadataDao(): SyncMetadataDao
    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun notificationCacheDao(): NotificationCacheDao
    abstract fun appStatsCacheDao(): AppStatsCacheDao
}
