/*
 * Caches comments per post, read once or observed as a Flow, both newest first by createdAt, with
 * a per-post delete that lets callers wipe a post before writing fresh comments.
 */
package com.velberia.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.core.database.entity.CommentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CommentDao {
    @Query("SELECT * FROM comments_cache WHERE postId = :postId ORDER BY createdAt DESC")
    suspend fun getComments(postId: String): List<CommentEntity>

    @Query("SELECT * FROM comments_cache WHERE postId = :postId ORDER BY createdAt DESC")
    fun observeComments(postId: String): Flow<List<CommentEntity>>

    /**
     * REPLACE overwrites a comment whose id already exists, so inserting the same page twice
     * updates rows instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertComments(comments: List<CommentEntity>)

    @Query("DELETE FROM comments_cache WHERE postId = :postId")
    suspend fun clearComments(postId: String)
}
