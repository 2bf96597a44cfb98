package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Subscription entity
 */
@Entity(tableName = "subscriptions")
data class SubscriptionEntity(
    @PrimaryKey
    val id: String,
    val followerId: String,
    val followingId: String,
    val createdAt: Long,
    val cachedAt: Long = System.currentTimeMillis()
)
