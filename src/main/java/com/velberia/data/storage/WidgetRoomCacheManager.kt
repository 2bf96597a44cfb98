package com.velberia.data.storage

import com.velberia.core.database.entity.WidgetCacheEntity
import com.velberia.data.local.RoomCacheDataSource
import com.velberia.domain.model.FeedPost
import java.io.File
import java.net.URI
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages the persistent Room cache for the widget.
 *
 * A post's photo is stored locally and its metadata is written to Room,
 * so the widget can be rendered from the local cache.
 */
@Singleton
class WidgetRoomCacheManager @Inject constructor(
    private val roomCacheDataSource: RoomCacheDataSource,
    private val imageCacheManager: ImageCacheManager
) {
    /**
     * Cache a friend's post to Room for persistent widget display.
     *
     * @param post The post data to cache
     * @param friendName Friend's display name
     * @param friendId Friend's user ID
     * @param showHeart Whether to show heart icon
     * @param isLiked Whether user has liked this post
     * @param reactionEmoji Current reaction emoji
     */
    suspend fun updateFromPost(
        post: FeedPost,
        friendName: String?,
        friendId: String?,
        showHeart: Boolean = true,
        isLiked: Boolean = false,
        reactionEmoji: String? = null
    ) {
        // Download photo to local cache if needed
        val localPath = imageCacheManager.getLocalFile(post.telegramFileId)?.absolutePath
            ?: imageCacheManager.ensureCached(
                post.telegramFileId,
                post.imageUrl
            ).takeIf { it.startsWith("file:") }?.let { File(URI(it)).absolutePath }
            ?: ""

        // localPath is empty when the photo is neither on disk nor cached as a file: URI; the
        // entity is still written and keeps the remote imageUrl.
        val entity = WidgetCacheEntity(
            postId = post.id,
            authorId = post.userId,
            telegramFileId = post.telegramFileId,
            imageLocalPath = localPath,
            imageUrl = post.imageUrl,
            caption = post.caption,
            friendName = friendName.orEmpty(),
            friendId = friendId,
            showHeart = showHeart,
            isLiked = isLiked,
            reactionEmoji = reactionEmoji
        )

        // Upsert replaces an existing row with the same key instead of failing on a duplicate.
        roomCacheDataSource.upsertWidgetCache(entity)
    }

    /**
     * Get cached bitmap file path for widget rendering.
     *
     * @return local file path, or null if no cached photo
     */
    suspend fun getCachedBitmapPath(): String? {
        val cache = roomCacheDataSource.getWidgetCache() ?: return null
        // An empty path or a file deleted since caching both yield null, so callers never get a
        // path that cannot be opened.
        return cache.imageLocalPath.takeIf { it.isNotBlank() && File(it).exists() }
    }

    /**
     * Get the full widget cache entry.
     */
    suspend fun getCachedWidget(): WidgetCacheEntity? {
        // Unlike getCachedBitmapPath, the entry is returned even if its image file no longer
        // exists.
        return roomCacheDataSource.getWidgetCache()
    }
}
