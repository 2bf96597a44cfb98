/*
 * Holds widget rows by id, read once or observed, and replaced whole on upsert.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.WidgetCacheEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WidgetCacheDao {
    /**
     * With the default id "primary", callers that omit it all read the same row, and the Flow
     * emits null while that row is absent.
     */
    @Query("SELECT * FROM widget_cache WHERE id = :id LIMIT 1")
    fun observeWidget(id: String = "primary"): Flow<WidgetCacheEntity?>

    @Query("SELECT * FROM widget_cache WHERE id = :id LIMIT 1")
    suspend fun getWidget(id: String = "primary"): WidgetCacheEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(widget: WidgetCacheEntity)
}
