package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * User profile cache entity
 */
@Entity(tableName = "users_cache")
data class UserCacheEntity(
    @PrimaryKey
    val id: String,
    val username: String,
    val email: String,
    val avatarUrl: String,
    val bio: String = "",
    val postsCount: Int = 0,
    val followersCount: Int = 0,
    val followingCount: Int = 0,
    val cachedAt: Long = System.currentTimeMillis()
)
