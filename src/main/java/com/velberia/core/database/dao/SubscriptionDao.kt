/*
 * Stores follow relations and lists those in which the given user is the follower.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.SubscriptionEntity

@Dao
interface SubscriptionDao {
    /**
     * Returns an empty list, not null, when the cache holds no follows for this user.
     */
    @Query("SELECT * FROM subscriptions WHERE followerId = :userId")
    suspend fun getFollowing(userId: String): List<SubscriptionEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<SubscriptionEntity>)
}
