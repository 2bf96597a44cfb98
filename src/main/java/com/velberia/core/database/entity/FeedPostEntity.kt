/*
 * Describes one cached feed post row.
 */
package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * isLiked, likeCount and commentCount are the columns FeedDao changes in place, createdAt orders
 * the feed, and when not given updatedAt defaults to 0, status to "active" and telegramFileId to
 * null.
 */
@Entity(tableName = "feed_cache")
data class FeedPostEntity(
    @PrimaryKey val id: String,
    val userId: String,
    val username: String,
    val userAvatarUrl: String,
    val imageUrl: String,
    val telegramFileId: String? = null,
    val caption: String,
    val likeCount: Int,
    val commentCount: Int,
    val isLiked: Boolean,
    val createdAt: Long,
    val updatedAt: Long = 0L,
    val status: String = "active",
    val cachedAt: Long = System.currentTimeMillis(),
)
