/*
 * Stores one metadata row per string key, read back by that key and replaced whole on upsert.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.SyncMetadataEntity

@Dao
interface SyncMetadataDao {
    /**
     * The column name is quoted with backticks because KEY is an SQL keyword.
     */
    @Query("SELECT * FROM sync_metadata WHERE `key` = :key LIMIT 1")
    suspend fun get(key: String): SyncMetadataEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(metadata: SyncMetadataEntity)
}
