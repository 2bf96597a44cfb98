package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Image cache entity for tracking downloaded images.
 */
@Entity(tableName = "image_cache")
data class ImageCacheEntity(
    @PrimaryKey
    val telegramFileId: String,
    val localPath: String,
    val remoteUrl: String?,
    val cachedAt: Long = System.currentTimeMillis()
)
