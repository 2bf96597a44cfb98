/*
 * Caches each user's posts apart from the main feed, observed newest first per user and cleared
 * per user.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.UserPostEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserPostDao {
    @Query("SELECT * FROM user_posts_cache WHERE userId = :userId ORDER BY createdAt DESC")
    fun observeUserPosts(userId: String): Flow<List<UserPostEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPosts(posts: List<UserPostEntity>)

    /**
     * Deletes only this user's rows, so it can run before insertPosts to refresh one profile
     * without touching others.
     */
    @Query("DELETE FROM user_posts_cache WHERE userId = :userId")
    suspend fun clearUserPosts(userId: String)
}
