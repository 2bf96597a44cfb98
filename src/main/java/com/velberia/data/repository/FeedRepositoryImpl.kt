/*
 * Fetches feed pages, likes and comments from the remote API, stores the results locally and
 * returns them as domain models wrapped in Result. Feed posts go into the feed local data source,
 * which observeFeed streams, so writes made by the refresh, load-more, like and comment methods
 * reach its collectors. Comments live in a separate Room cache that addComment and getComments
 * share. Every suspend method catches any Exception and turns it into Result.Error.
 */
package com.velberia.data.repository

import com.velberia.core.network.ApiErrorParser
import com.velberia.core.utils.Result
import com.velberia.data.local.FeedLocalDataSource
import com.velberia.data.local.RoomCacheDataSource
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.remote.dto.CommentRequestDto
import com.velberia.data.remote.dto.LikeRequestDto
import com.velberia.data.storage.PostImageResolver
import com.velberia.domain.model.Comment
import com.velberia.domain.model.FeedPage
import com.velberia.domain.model.FeedPost
import com.velberia.domain.repository.FeedRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeedRepositoryImpl @Inject constructor(
    private val api: VelbeRiaApi,
    private val feedLocalDataSource: FeedLocalDataSource,
    private val roomCacheDataSource: RoomCacheDataSource,
    private val postImageResolver: PostImageResolver,
) : FeedRepository {

    /**
     * Reads only from local storage and never calls the API, so new data appears here only after
     * another method caches it.
     */
    override fun observeFeed(): Flow<List<FeedPost>> = feedLocalDataSource.observeFeed()

    override suspend fun refreshFeed(page: Int): Result<FeedPage> = try {
        val response = api.getFeed(page)
        val posts = response.posts.map { dto -> dto.toDomain() }
        // The flag is true only for the first page: refreshFeed(0) passes true and refreshFeed(3)
        // passes false.
        feedLocalDataSource.cacheFeed(posts, page == 0)
        postImageResolver.prefetch(posts)
        // Returns the whole cached feed, not just this page, so the result also holds posts cached
        // earlier.
        Result.Success(
            FeedPage(
                posts = feedLocalDataSource.getCachedFeed(),
                hasMore = response.hasMore,
            )
        )
    } catch (e: Exception) {
        // The parsed message goes with the original exception, so callers keep the cause.
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun loadMoreFeed(page: Int): Result<FeedPage> = try {
        val response = api.getFeed(page)
        val posts = response.posts.map { dto -> dto.toDomain() }
        // Always passes false, whatever the page number.
        feedLocalDataSource.cacheFeed(posts, false)
        postImageResolver.prefetch(posts)
        // Unlike refreshFeed, returns only the posts fetched for this page.
        Result.Success(
            FeedPage(
                posts = posts,
                hasMore = response.hasMore,
            )
        )
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun likePost(postId: String): Result<FeedPost> = try {
        val response = api.like(LikeRequestDto(postId = postId))
        feedLocalDataSource.updateLike(
            postId = response.postId,
            isLiked = response.isLiked,
            likeCount = response.likeCount,
        )
        // Looks up the requested postId, not response.postId. If the post is not cached, the throw
        // reaches the catch below and becomes Result.Error, even though the API call and
        // updateLike have already run.
        val cached = feedLocalDataSource.getCachedFeed().firstOrNull { it.id == postId }
            ?: throw IllegalStateException("Post not found in cache")
        // The copy carries the server's like state, whatever the cached values are.
        Result.Success(cached.copy(isLiked = response.isLiked, likeCount = response.likeCount))
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun addComment(postId: String, text: String): Result<Comment> = try {
        val comment = api.addComment(CommentRequestDto(postId = postId, text = text)).toDomain()
        // Raises the cached count without asking the API for the new total.
        feedLocalDataSource.incrementCommentCount(postId)
        // The new comment is appended to whatever is cached. With nothing cached it is left to the
        // API, so getComments then fetches the whole list, this comment included.
        roomCacheDataSource.getComments(postId).takeIf { it.isNotEmpty() }?.let { roomCacheDataSource.cacheComments(it + comment) }
        Result.Success(comment)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    // Cached comments win; the API is only asked when the cache is empty.
    override suspend fun getComments(postId: String): Result<List<Comment>> = try {
        Result.Success(
            roomCacheDataSource.getComments(postId).ifEmpty {
                api.getComments(postId).map { dto -> dto.toDomain() }.also {
                    // If the API also returns nothing, an empty list is cached, so the next call
                    // asks the API again.
                    roomCacheDataSource.cacheComments(it)
                }
            }
        )
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }
}
