/*
 * Refreshes the local caches from the remote API in one pass. The first feed page (or the cached
 * feed if that fails) replaces the stored feed. An incremental sync then merges changes made since
 * the stored marker. Comment counts are refreshed for cached posts, and finally the widget cache
 * is rebuilt from the first-page posts. Each step reads state written by the step before it, so
 * they must run in this order.
 */
package com.velberia.data.sync

import com.velberia.core.database.dao.FeedDao
import com.velberia.data.local.FeedLocalDataSource
import com.velberia.data.local.RoomCacheDataSource
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.storage.PostImageResolver
import com.velberia.data.storage.WidgetRoomCacheManager
import com.velberia.domain.model.FeedPost
import com.velberia.widget.WidgetConfigStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataSyncCoordinator @Inject constructor(
    private val api: VelbeRiaApi,
    private val feedDao: FeedDao,
    private val feedLocalDataSource: FeedLocalDataSource,
    private val roomCacheDataSource: RoomCacheDataSource,
    private val postImageResolver: PostImageResolver,
    private val widgetRoomCacheManager: WidgetRoomCacheManager,
    private val widgetConfigStore: WidgetConfigStore,
) {

    /**
     * feedCount counts the first-page (or cached) posts only, not the delta posts, and syncedAt
     * comes from the device clock rather than the server.
     */
    suspend fun syncAll(): SyncResult {
        val lastSyncAt = roomCacheDataSource.getLastSyncAt(SYNC_KEY)
        // Fall back to the cached feed when the first page can't be fetched
        val feedPosts = runCatching { api.getFeed(0).posts.map { it.toDomain() } }.getOrElse {
            feedLocalDataSource.getCachedFeed()
        }
        // The first page replaces the cache before the delta posts below are merged with clearFirst =
        // false; reversing the order would wipe the merged posts.
        feedLocalDataSource.cacheFeed(feedPosts, clearFirst = true)
        postImageResolver.prefetch(feedPosts)

        // Any failure of the sync call becomes null here, so every cache write in the branch below
        // is skipped together.
        val envelope = runCatching { api.sync(lastSyncAt) }.getOrNull()
        if (envelope == null) {
            // Without a sync response the marker stays where it was, so the next call asks again
            // for every change since the last successful sync.
            roomCacheDataSource.setLastSyncAt(SYNC_KEY, lastSyncAt)
        } else {
            // An empty delta skips the merge and the image prefetch, leaving the cached feed
            // exactly as the first page wrote it.
            if (envelope.posts.isNotEmpty()) {
                val posts = envelope.posts.map { it.toDomain() }
                feedLocalDataSource.cacheFeed(posts, clearFirst = false)
                postImageResolver.prefetch(posts)
            }
            roomCacheDataSource.cacheComments(envelope.comments.map { it.toDomain() })
            roomCacheDataSource.cacheUsersFromDto(envelope.users)
            roomCacheDataSource.cacheNotifications(envelope.notifications)
            roomCacheDataSource.cacheSubscriptions(envelope.subscriptions)
            roomCacheDataSource.cacheStats(envelope.stats)
            // The marker takes the server's time, so the next delta is measured against the server
            // clock.
            roomCacheDataSource.setLastSyncAt(SYNC_KEY, envelope.serverTime)
        }

        syncCommentsForCachedPosts()
        refreshWidgetRoomCache(feedPosts)

        return SyncResult(
            feedCount = feedPosts.size,
            syncedAt = System.currentTimeMillis(),
        )
    }

    private suspend fun syncCommentsForCachedPosts() {
        // The DAO is read after the merges, so these 12 rows can include delta posts; a post whose
        // comment fetch fails keeps its old comments and count.
        val cached = feedDao.getFeed().take(12)
        cached.forEach { entity ->
            runCatching { api.getComments(entity.id) }.onSuccess { comments ->
                roomCacheDataSource.cacheComments(comments.map { dto -> dto.toDomain() })
                // The stored count is reset to the size of the fetched list.
                feedDao.updateCommentCount(entity.id, comments.size)
            }
        }
    }

    private suspend fun refreshWidgetRoomCache(posts: List<FeedPost>) {
        val config = widgetConfigStore.load()
        // A post matching postId wins, then a post by friendId, then the first post. For example,
        // a blank postId and a null friendId select the first post, and an empty list leaves the
        // widget unchanged.
        val selected = posts.firstOrNull { config.postId.isNotBlank() && it.id == config.postId }
            ?: posts.firstOrNull { config.friendId != null && it.userId == config.friendId }
            ?: posts.firstOrNull()
            ?: return

        widgetRoomCacheManager.updateFromPost(
            post = selected,
            friendName = config.friendName,
            friendId = config.friendId,
            showHeart = config.showHeart,
            isLiked = config.isLiked,
            reactionEmoji = config.reactionEmoji,
        )
    }

    companion object {
        /**
         * The same key is used to read and write the marker, so renaming it makes the next sync
         * start from whatever getLastSyncAt returns for an unknown key.
         */
        const val SYNC_KEY = "global_sync"
    }
}
