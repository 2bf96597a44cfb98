package com.velberia.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Sync metadata to track cache sync status.
 */
@Entity(tableName = "sync_metadata")
data class SyncMetadataEntity(
    @PrimaryKey
    val key: String,
    val lastSyncAt: Long,
    val lastPage: Int = 0
)
