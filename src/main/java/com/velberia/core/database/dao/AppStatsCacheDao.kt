/*
 * Stores and reads back one app-wide statistics row in the Room cache.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.AppStatsCacheEntity

@Dao
interface AppStatsCacheDao {
    /**
     * Only the row with id 'global' is read, so rows upserted under any other id are never
     * returned here.
     */
    @Query("SELECT * FROM app_stats_cache WHERE id = 'global' LIMIT 1")
    suspend fun get(): AppStatsCacheEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(stats: AppStatsCacheEntity)
}
