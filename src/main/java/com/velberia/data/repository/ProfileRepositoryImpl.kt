/*
 * Loads a user's profile and posts from the remote API, passes them through the image resolver,
 * and caches posts locally. getUserPosts fills the cache that observeUserPosts reads, so observers
 * only see new posts after a successful fetch. Any exception becomes a Result.Error carrying the
 * parsed error and the original exception.
 */
package com.velberia.data.repository

import com.velberia.core.network.ApiErrorParser
import com.velberia.core.utils.Result
import com.velberia.data.local.UserPostLocalDataSource
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.storage.PostImageResolver
import com.velberia.domain.model.User
import com.velberia.domain.model.UserPost
import com.velberia.domain.repository.ProfileRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Реализация [ProfileRepository] с кешированием постов пользователя.
 */
@Singleton
class ProfileRepositoryImpl @Inject constructor(
    private val api: VelbeRiaApi,
    private val userPostLocalDataSource: UserPostLocalDataSource,
    private val postImageResolver: PostImageResolver
) : ProfileRepository {

    /**
     * A null userId is passed to the API unchanged.
     */
    override suspend fun getProfile(userId: String?): Result<User> {
        return try {
            val response = api.getProfile(userId)
            Result.Success(postImageResolver.enrichUser(response.user.toDomain()))
        } catch (e: Exception) {
            Result.Error(ApiErrorParser.parse(e), e)
        }
    }

    override suspend fun getUserPosts(userId: String): Result<List<UserPost>> {
        return try {
            // Posts come from the same profile endpoint, and the user part of the response is
            // ignored here.
            val response = api.getProfile(userId)
            val posts = response.posts.map {
                UserPost(
                    id = it.id,
                    userId = it.userId,
                    imageUrl = it.imageUrl,
                    caption = it.caption,
                    likeCount = it.likeCount,
                    createdAt = it.createdAt,
                    telegramFileId = it.telegramFileId
                )
            }.map { postImageResolver.enrichUserPost(it) }
            // The cache is written only after every post has been mapped and enriched, so any
            // exception leaves it untouched.
            userPostLocalDataSource.cacheUserPosts(userId, posts)
            Result.Success(posts)
        } catch (e: Exception) {
            Result.Error(ApiErrorParser.parse(e), e)
        }
    }

    /**
     * This makes no network call and emits whatever the local source holds for this user.
     */
    override fun observeUserPosts(userId: String): Flow<List<UserPost>> {
        return userPostLocalDataSource.observeUserPosts(userId)
    }
}
