/*
 * Keeps cached notifications: inserts replace rows by primary key, and observers get the full list
 * again, newest first, whenever the table changes.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.NotificationCacheEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationCacheDao {
    @Query("SELECT * FROM notifications_cache ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<NotificationCacheEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<NotificationCacheEntity>)
}
