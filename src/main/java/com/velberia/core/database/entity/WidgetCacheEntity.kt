/*
 * Room table row caching a post with its image path and URL, caption, author, friend and like or
 * reaction state.
 */
package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows built without an explicit id all get the key "primary", and updatedAt is set when the
 * object is created.
 */
@Entity(tableName = "widget_cache")
data class WidgetCacheEntity(
    @PrimaryKey val id: String = "primary",
    val postId: String,
    val authorId: String,
    val telegramFileId: String?,
    val imageLocalPath: String,
    val imageUrl: String,
    val caption: String,
    val friendName: String,
    val friendId: String?,
    val showHeart: Boolean,
    val isLiked: Boolean,
    val reactionEmoji: String?,
    val updatedAt: Long = System.currentTimeMillis(),
)
