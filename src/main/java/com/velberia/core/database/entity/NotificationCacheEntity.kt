package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Notification cache entity
 */
@Entity(tableName = "notifications_cache")
data class NotificationCacheEntity(
    @PrimaryKey
    val id: String,
    val userId: String,
    val title: String,
    val message: String,
    val type: String,
    val isRead: Boolean,
    val createdAt: Long,
    val cachedAt: Long = System.currentTimeMillis()
)
