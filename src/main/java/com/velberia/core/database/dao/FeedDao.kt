/*
 * Holds the cached feed: reads return posts newest first by createdAt, inserts replace posts by
 * id, and the two UPDATE queries change counters in place without touching the other columns.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.FeedPostEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FeedDao {
    @Query("SELECT * FROM feed_cache ORDER BY createdAt DESC")
    suspend fun getFeed(): List<FeedPostEntity>

    /**
     * Returns null when no cached post has this id.
     */
    @Query("SELECT * FROM feed_cache WHERE id = :postId LIMIT 1")
    suspend fun getPost(postId: String): FeedPostEntity?

    @Query("SELECT * FROM feed_cache ORDER BY createdAt DESC")
    fun observeFeed(): Flow<List<FeedPostEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPosts(posts: List<FeedPostEntity>)

    /**
     * Matches no row and changes nothing when the post is not cached, and the count passed in is
     * stored as is, not added to the old value.
     */
    @Query("UPDATE feed_cache SET isLiked = :isLiked, likeCount = :likeCount WHERE id = :postId")
    suspend fun updateLike(
        postId: String,
        isLiked: Boolean,
        likeCount: Int,
    )

    @Query("UPDATE feed_cache SET commentCount = :commentCount WHERE id = :postId")
    suspend fun updateCommentCount(
        postId: String,
        commentCount: Int,
    )

    /**
     * Empties the whole feed table, not just the rows of one post or user.
     */
    @Query("DELETE FROM feed_cache")
    suspend fun clearFeed()
}
