/*
 * Upgrades the on-device Room schema from version 1 to 2 without dropping cached rows: the
 * existing feed and user-post cache tables gain columns through ALTER TABLE, and the remaining
 * cache tables and their indexes are created. Room calls migrate when it opens a version-1
 * database with this migration registered. It then checks the resulting tables against the entity
 * definitions, so the column names, types and nullability in this SQL must match those entities
 * exactly.
 */
package com.velberia.core.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migrations for schema upgrades
 * Uses ALTER TABLE for schema changes (preserves data)
 *
 * Migration naming: MIGRATION_FROM_TO
 */
object VelbeRiaMigrations {

    /**
     * Migration from version 1 to 2:
     * - Added telegramFileId column to feed_cache
     * - Added updatedAt column to feed_cache
     * - Added status column to feed_cache
     * - Added telegramFileId column to user_posts_cache
     * - Created users_cache table
     * - Created comments_cache table
     * - Created widget_cache table
     * - Created image_cache table
     * - Created sync_metadata table
     * - Created subscriptions table
     * - Created notifications_cache table
     * - Created app_stats_cache table
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        // The statements run in order: the two ALTER TABLE groups touch tables that already hold
        // data, and every CREATE uses IF NOT EXISTS so it succeeds even when the table or index is
        // already present.
        override fun migrate(db: SupportSQLiteDatabase) {
            // Add new columns to feed_cache (ALTER TABLE preserves existing data)
            db.execSQL("ALTER TABLE feed_cache ADD COLUMN telegramFileId TEXT")
            // SQLite rejects adding a NOT NULL column through ALTER TABLE without a non-null
            // default, so existing feed rows receive updatedAt 0 here and status 'active' on the
            // next line.
            db.execSQL("ALTER TABLE feed_cache ADD COLUMN updatedAt INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE feed_cache ADD COLUMN status TEXT NOT NULL DEFAULT 'active'")

            // Add new column to user_posts_cache
            db.execSQL("ALTER TABLE user_posts_cache ADD COLUMN telegramFileId TEXT")

            // Create new tables
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS users_cache (
                    id TEXT NOT NULL PRIMARY KEY,
                    username TEXT NOT NULL,
                    email TEXT NOT NULL,
                    avatarUrl TEXT NOT NULL,
                    bio TEXT NOT NULL,
                    postsCount INTEGER NOT NULL,
                    followersCount INTEGER NOT NULL,
                    followingCount INTEGER NOT NULL,
                    cachedAt INTEGER NOT NULL
                )
            """.trimIndent())

            // Comments are keyed by their own id, and postId is plain text with no foreign key, so
            // comment rows are not removed when a feed row is deleted.
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS comments_cache (
                    id TEXT NOT NULL PRIMARY KEY,
                    postId TEXT NOT NULL,
                    userId TEXT NOT NULL,
                    username TEXT NOT NULL,
                    text TEXT NOT NULL,
                    createdAt INTEGER NOT NULL,
                    cachedAt INTEGER NOT NULL
                )
            """.trimIndent())

            // Follows Room's default index_<table>_<columns> naming and speeds up lookups of all
            // comments for one postId.
            db.execSQL("""
                CREATE INDEX IF NOT EXISTS index_comments_cache_postId ON comments_cache(postId)
            """.trimIndent())

            // Only telegramFileId, friendId and reactionEmoji may be NULL; every other widget
            // column has no default and must be supplied on each insert.
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS widget_cache (
                    id TEXT NOT NULL PRIMARY KEY,
                    postId TEXT NOT NULL,
                    authorId TEXT NOT NULL,
                    telegramFileId TEXT,
                    imageLocalPath TEXT NOT NULL,
                    imageUrl TEXT NOT NULL,
                    caption TEXT NOT NULL,
                    friendName TEXT NOT NULL,
                    friendId TEXT,
                    showHeart INTEGER NOT NULL,
                    isLiked INTEGER NOT NULL,
                    reactionEmoji TEXT,
                    updatedAt INTEGER NOT NULL
                )
            """.trimIndent())

            // Keyed by telegramFileId, so each file id maps to at most one local path; remoteUrl
            // is the only column that may be NULL.
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS image_cache (
                    telegramFileId TEXT NOT NULL PRIMARY KEY,
                    localPath TEXT NOT NULL,
                    remoteUrl TEXT,
                    cachedAt INTEGER NOT NULL
                )
            """.trimIndent())

            // At most one row can exist per key string, holding that key's lastSyncAt and lastPage
            // values.
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS sync_metadata (
                    key TEXT NOT NULL PRIMARY KEY,
                    lastSyncAt INTEGER NOT NULL,
                    lastPage INTEGER NOT NULL
                )
            """.trimIndent())

            // Each subscription row has its own id as primary key; the unique index created next
            // also forbids two rows for the same follower and following pair.
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS subscriptions (
                    id TEXT NOT NULL PRIMARY KEY,
                    followerId TEXT NOT NULL,
                    followingId TEXT NOT NULL,
                    createdAt INTEGER NOT NULL,
                    cachedAt INTEGER NOT NULL
                )
            """.trimIndent())

            // Uniqueness covers the pair: a second row with follower A and following B violates
            // this index even if its id differs, while A following C is still allowed.
            db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS index_subscriptions_followerId_followingId ON subscriptions(followerId, followingId)
            """.trimIndent())

            // New notifications_cache table
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS notifications_cache (
                    id TEXT NOT NULL PRIMARY KEY,
                    userId TEXT NOT NULL,
                    title TEXT NOT NULL,
                    message TEXT NOT NULL,
                    type TEXT NOT NULL,
                    isRead INTEGER NOT NULL,
                    createdAt INTEGER NOT NULL,
                    cachedAt INTEGER NOT NULL
                )
            """.trimIndent())

            // App stats cache table
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS app_stats_cache (
                    id TEXT NOT NULL PRIMARY KEY,
                    totalPosts INTEGER NOT NULL,
                    totalLikes INTEGER NOT NULL,
                    totalComments INTEGER NOT NULL,
                    updatedAt INTEGER NOT NULL
                )
            """.trimIndent())
        }
    }
}
