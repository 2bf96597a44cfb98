/*
 * Builds the app's single Room database and hands out each of its DAOs through Hilt.
 * provideDatabase is @Singleton, so it runs once per app process. Every DAO provider takes that
 * same instance, so all DAOs read and write the one database file named velberia.db.
 */
package com.velberia.di

import android.content.Context
import androidx.room.Room
import com.velberia.core.database.VelbeRiaDatabase
import com.velberia.core.database.VelbeRiaMigrations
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Room applies MIGRATION_1_2 when it fits. For any other schema version gap with no registered
     * migration, fallbackToDestructiveMigration drops and recreates the tables, so cached rows are
     * lost rather than the app failing to open the database.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): VelbeRiaDatabase =
        Room.databaseBuilder(context, VelbeRiaDatabase::class.java, "velberia.db")
            .addMigrations(VelbeRiaMigrations.MIGRATION_1_2)
            .fallbackToDestructiveMigration()
            .build()

    /**
     * These DAO providers are unscoped, so each injection calls the getter again. They stay cheap
     * because each one only asks the singleton database for its DAO.
     */
    @Provides fun provideFeedDao(db: VelbeRiaDatabase): FeedDao = db.feedDao()
    @Provides fun provideUserPostDao(db: VelbeRiaDatabase): UserPostDao = db.userPostDao()
    @Provides fun provideUserCacheDao(db: VelbeRiaDatabase): UserCacheDao = db.userCacheDao()
    @Provides fun provideCommentDao(db: VelbeRiaDatabase): CommentDao = db.commentDao()
    @Provides fun provideWidgetCacheDao(db: VelbeRiaDatabase): WidgetCacheDao = db.widgetCacheDao()
    @Provides fun provideImageCacheDao(db: VelbeRiaDatabase): ImageCacheDao = db.imageCacheDao()
    @Provides fun provideSyncMetadataDao(db: VelbeRiaDatabase): SyncMetadataDao = db.syncMetadataDao()
    @Provides fun provideSubscriptionDao(db: VelbeRiaDatabase): SubscriptionDao = db.subscriptionDao()
    @Provides fun provideNotificationCacheDao(db: VelbeRiaDatabase): NotificationCacheDao = db.notificationCacheDao()
    @Provides fun provideAppStatsCacheDao(db: VelbeRiaDatabase): AppStatsCacheDao = db.appStatsCacheDao()
}
