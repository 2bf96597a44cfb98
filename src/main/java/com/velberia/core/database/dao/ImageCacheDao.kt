/*
 * Maps a Telegram file id to a cached image record, with lookup, replace-on-conflict insert and
 * delete all keyed by that id.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.ImageCacheEntity

@Dao
interface ImageCacheDao {
    @Query("SELECT * FROM image_cache WHERE telegramFileId = :fileId LIMIT 1")
    suspend fun getByFileId(fileId: String): ImageCacheEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entry: ImageCacheEntity)

    /**
     * Deleting an id with no entry is a no-op.
     */
    @Query("DELETE FROM image_cache WHERE telegramFileId = :fileId")
    suspend fun delete(fileId: String)
}
