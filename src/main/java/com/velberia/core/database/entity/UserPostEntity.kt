/*
 * Room table row caching one user post under its id, with image URL, optional telegramFileId,
 * caption, like count and creation time.
 */
package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_posts_cache")
data class UserPostEntity(
    @PrimaryKey val id: String,
    val userId: String,
    val imageUrl: String,
    val telegramFileId: String? = null,
    val caption: String,
    val likeCount: Int,
    val createdAt: Long,
)
