package com.velberia.core.database.entity

/**
 * The default id gives one shared row; copy() keeps the old updatedAt unless passed.
 */
data class WidgetCacheEntity(
    val id: String = "primary",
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
