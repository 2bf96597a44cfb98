/*
 * Describes one cached comment: postId is the column CommentDao filters and deletes by, createdAt
 * sets display order, and cachedAt defaults to the time the object is built.
 */
package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "comments_cache")
data class CommentEntity(
    @PrimaryKey val id: String,
    val postId: String,
    val userId: String,
    val username: String,
    val text: String,
    val createdAt: Long,
    val cachedAt: Long = System.currentTimeMillis(),
)
