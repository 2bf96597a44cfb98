/*
 * Reads and writes the locally cached feed through the injected DAO. Stored rows are converted to
 * FeedPost on the way out and back to entities on the way in. Every read, whether a one-shot list
 * or a stream, passes its posts through the image resolver's enrichAll before returning them.
 */
package com.velberia.data.local

import com.velberia.core.database.dao.FeedDao
import com.velberia.data.mapper.toDomain
import com.velberia.data.mapper.toEntity
import com.velberia.data.storage.PostImageResolver
import com.velberia.domain.model.FeedPost
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

@Singleton
class FeedLocalDataSource @Inject constructor(
    private val feedDao: FeedDao,
    private val postImageResolver: PostImageResolver,
) {

    /**
     * mapLatest cancels an enrichment still running when the DAO emits a newer list, so only the
     * latest list's result reaches collectors.
     */
    fun observeFeed(): Flow<List<FeedPost>> =
        feedDao.observeFeed().mapLatest { entities ->
            postImageResolver.enrichAll(entities.map { it.toDomain() })
        }

    suspend fun getCachedFeed(): List<FeedPost> =
        postImageResolver.enrichAll(feedDao.getFeed().map { it.toDomain() })

    /**
     * With clearFirst true the cache is replaced; with the default false the posts are added to
     * what is already stored.
     */
    suspend fun cacheFeed(posts: List<FeedPost>, clearFirst: Boolean = false) {
        if (clearFirst) feedDao.clearFeed()
        feedDao.insertPosts(posts.map { it.toEntity() })
    }

    suspend fun updateLike(postId: String, isLiked: Boolean, likeCount: Int) {
        feedDao.updateLike(postId, isLiked, likeCount)
    }

    suspend fun incrementCommentCount(postId: String) {
        // Reads the stored count and writes it plus one, e.g. 4 becomes 5; an unknown id returns
        // without writing anything.
        val post = feedDao.getPost(postId) ?: return
        feedDao.updateCommentCount(postId, post.commentCount + 1)
    }
}
