/*
 * Local cache built on Room DAOs. Domain models and remote DTOs are turned into entity rows and
 * written through one of seven DAOs, and stored comments are turned back into domain Comment
 * objects. Each method is a single DAO call with any mapping done inline. Reads come back either
 * as one-shot suspend results or as a Flow that is mapped on every emission.
 */
package com.velberia.data.local

import com.velberia.core.database.dao.AppStatsCacheDao
import com.velberia.core.database.dao.CommentDao
import com.velberia.core.database.dao.NotificationCacheDao
import com.velberia.core.database.dao.SubscriptionDao
import com.velberia.core.database.dao.SyncMetadataDao
import com.velberia.core.database.dao.UserCacheDao
import com.velberia.core.database.dao.WidgetCacheDao
import com.velberia.core.database.entity.AppStatsCacheEntity
import com.velberia.core.database.entity.CommentEntity
import com.velberia.core.database.entity.NotificationCacheEntity
import com.velberia.core.database.entity.SubscriptionEntity
import com.velberia.core.database.entity.SyncMetadataEntity
import com.velberia.core.database.entity.UserCacheEntity
import com.velberia.core.database.entity.WidgetCacheEntity
import com.velberia.data.remote.dto.NotificationDto
import com.velberia.data.remote.dto.StatsDto
import com.velberia.data.remote.dto.SubscriptionDto
import com.velberia.data.remote.dto.UserDto
import com.velberia.domain.model.Comment
import com.velberia.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RoomCacheDataSource @Inject constructor(
    private val userCacheDao: UserCacheDao,
    private val commentDao: CommentDao,
    private val widgetCacheDao: WidgetCacheDao,
    private val syncMetadataDao: SyncMetadataDao,
    private val subscriptionDao: SubscriptionDao,
    private val notificationCacheDao: NotificationCacheDao,
    private val appStatsCacheDao: AppStatsCacheDao
) {
    /**
     * The outer map runs once per Flow emission, and the inner map converts each entity in that
     * emitted list.
     */
    fun observeComments(postId: String): Flow<List<Comment>> = commentDao.observeComments(postId).map { it.map { entity -> entity.toDomain() } }
    suspend fun getComments(postId: String): List<Comment> = commentDao.getComments(postId).map { it.toDomain() }
    /**
     * The entity is built from positional arguments, so the argument order must match
     * CommentEntity's constructor. Swapping two fields of the same type there would compile and
     * silently store the wrong values.
     */
    suspend fun cacheComments(comments: List<Comment>) = commentDao.insertComments(comments.map { CommentEntity(it.id, it.postId, it.userId, it.username, it.text, it.createdAt) })

    suspend fun cacheUsers(users: List<User>) = userCacheDao.insertUsers(users.map { UserCacheEntity(it.id, it.username, it.email, it.avatarUrl, it.bio, it.postsCount, it.followersCount, it.followingCount) })
    /**
     * This repeats the User mapping above field for field, so a column added to UserCacheEntity
     * has to be filled in both methods.
     */
    suspend fun cacheUsersFromDto(users: List<UserDto>) = userCacheDao.insertUsers(users.map { UserCacheEntity(it.id, it.username, it.email, it.avatarUrl, it.bio, it.postsCount, it.followersCount, it.followingCount) })

    suspend fun getWidgetCache() = widgetCacheDao.getWidget()
    fun observeWidgetCache() = widgetCacheDao.observeWidget()
    suspend fun upsertWidgetCache(widget: WidgetCacheEntity) = widgetCacheDao.upsert(widget)

    /**
     * A key with no stored row reads as 0L, which callers see as never synced.
     */
    suspend fun getLastSyncAt(key: String): Long = syncMetadataDao.get(key)?.lastSyncAt ?: 0L
    /**
     * The page is stored as 0 unless a caller passes one.
     */
    suspend fun setLastSyncAt(key: String, timestamp: Long, page: Int = 0) = syncMetadataDao.upsert(SyncMetadataEntity(key, timestamp, page))

    suspend fun cacheSubscriptions(items: List<SubscriptionDto>) = subscriptionDao.insertAll(items.map { SubscriptionEntity(it.id, it.followerId, it.followingId, it.createdAt) })
    suspend fun cacheNotifications(items: List<NotificationDto>) = notificationCacheDao.insertAll(items.map { NotificationCacheEntity(it.id, it.userId, it.title, it.message, it.type, it.isRead, it.createdAt) })
    suspend fun cacheStats(stats: StatsDto?) {
        // A null DTO does nothing and leaves any previously cached stats row in place.
        if (stats == null) return
        // updatedAt is stamped with the device clock at write time, not with a value from the DTO.
        appStatsCacheDao.upsert(AppStatsCacheEntity(totalPosts = stats.totalPosts, totalLikes = stats.totalLikes, totalComments = stats.totalComments, updatedAt = System.currentTimeMillis()))
    }
}

private fun CommentEntity.toDomain() = Comment(id, postId, userId, username, text, createdAt)
