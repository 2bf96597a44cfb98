package com.velberia.data.storage

import com.velberia.domain.model.FeedPost
import com.velberia.domain.model.User
import com.velberia.domain.model.UserPost
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Resolves display URLs for post images and user avatars through [ImageCacheManager].
 */
@Singleton
class PostImageResolver @Inject constructor(
    private val imageCacheManager: ImageCacheManager
) {

    /**
     * Enriches a FeedPost with resolved display URLs for its image and the author's avatar.
     */
    suspend fun enrich(post: FeedPost): FeedPost {
        val displayUrl = imageCacheManager.resolveDisplayUrl(
            telegramFileId = post.telegramFileId,
            fallbackUrl = post.imageUrl
        )
        // There is no separate avatar file ID field, so the ID is derived from the stored avatar
        // URL alone.
        val avatarFileId = imageCacheManager.extractTelegramFileId(null, post.userAvatarUrl)
        val avatarDisplayUrl = imageCacheManager.resolveDisplayUrl(avatarFileId, post.userAvatarUrl)
        // Both URLs are always replaced, even when unchanged, so a new copy is returned every
        // time.
        return post.copy(
            userAvatarUrl = avatarDisplayUrl,
            imageUrl = displayUrl
        )
    }

    /**
     * Enriches a UserPost with a resolved display URL; returns the same post if the URL is unchanged.
     */
    suspend fun enrichUserPost(post: UserPost): UserPost {
        val displayUrl = imageCacheManager.resolveDisplayUrl(
            telegramFileId = post.telegramFileId,
            fallbackUrl = post.imageUrl
        )
        // Returns the original instance when the URL did not change, so no copy is made.
        return if (displayUrl != post.imageUrl) post.copy(imageUrl = displayUrl) else post
    }

    /**
     * Enriches a User with a resolved avatar URL; returns the same user if the URL is unchanged.
     */
    suspend fun enrichUser(user: User): User {
        val avatarFileId = imageCacheManager.extractTelegramFileId(null, user.avatarUrl)
        val displayUrl = imageCacheManager.resolveDisplayUrl(avatarFileId, user.avatarUrl)
        // Same rule as enrichUserPost: the original user is returned when the avatar URL is
        // unchanged.
        return if (displayUrl != user.avatarUrl) user.copy(avatarUrl = displayUrl) else user
    }

    /**
     * Enriches a list of FeedPosts one after another.
     */
    suspend fun enrichAll(posts: List<FeedPost>): List<FeedPost> {
        // Posts are resolved one at a time in list order; total time is the sum of all
        // resolutions.
        return posts.map { post -> enrich(post) }
    }

    /**
     * Prefetches images for the posts that have a Telegram file ID.
     */
    @Throws(IOException::class)
    suspend fun prefetch(posts: List<FeedPost>) {
        // Posts without a file ID are skipped; an empty list is still passed on to prefetchPosts.
        val fileIds = posts.mapNotNull { it.telegramFileId }
        imageCacheManager.prefetchPosts(fileIds)
    }
}
