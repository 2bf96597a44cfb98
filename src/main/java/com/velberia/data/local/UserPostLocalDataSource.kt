/*
 * Turns the DAO's post rows for one user into domain UserPost objects and writes them back. Reads
 * are a flow mapped to the domain model, and writes replace all of that user's stored posts.
 */
package com.velberia.data.local

import com.velberia.core.database.dao.UserPostDao
import com.velberia.core.database.entity.UserPostEntity
import com.velberia.data.mapper.toDomain
import com.velberia.domain.model.UserPost
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class UserPostLocalDataSource @Inject constructor(private val userPostDao: UserPostDao) {
    fun observeUserPosts(userId: String): Flow<List<UserPost>> =
        userPostDao.observeUserPosts(userId).map { list -> list.map { it.toDomain() } }

    suspend fun cacheUserPosts(userId: String, posts: List<UserPost>) {
        // Clearing before inserting drops posts missing from the new list instead of leaving them
        // behind, and an empty list leaves the user with no cached posts.
        userPostDao.clearUserPosts(userId)
        userPostDao.insertPosts(posts.map { UserPostEntity(id = it.id, userId = it.userId, imageUrl = it.imageUrl, telegramFileId = it.telegramFileId, caption = it.caption, likeCount = it.likeCount, createdAt = it.createdAt) })
    }
}
