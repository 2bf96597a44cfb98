/*
 * Caches user records, giving single lookups by id, a Flow of all users sorted by username
 * ascending, and batch inserts that replace rows with existing ids.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.UserCacheEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserCacheDao {
    @Query("SELECT * FROM users_cache WHERE id = :userId LIMIT 1")
    suspend fun getUser(userId: String): UserCacheEntity?

    @Query("SELECT * FROM users_cache ORDER BY username ASC")
    fun observeUsers(): Flow<List<UserCacheEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUsers(users: List<UserCacheEntity>)
}
