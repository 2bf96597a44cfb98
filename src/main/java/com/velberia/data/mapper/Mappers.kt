/*
 * Converts between network DTOs, database entities and domain models for users, auth sessions,
 * feed posts, user posts and comments. A remote feed post goes either straight to FeedPost or to
 * FeedPostEntity for storage. Stored entities map back to FeedPost, and a FeedPost can be written
 * back as either a feed entity or a user-post entity. The DTO and entity paths into FeedPost use
 * createdAt when no update time is present.
 */
package com.velberia.data.mapper

import com.velberia.core.database.entity.FeedPostEntity
import com.velberia.core.database.entity.UserPostEntity
import com.velberia.data.remote.dto.AuthResponseDto
import com.velberia.data.remote.dto.CommentDto
import com.velberia.data.remote.dto.FeedPostDto
import com.velberia.data.remote.dto.UserDto
import com.velberia.domain.model.AuthSession
import com.velberia.domain.model.Comment
import com.velberia.domain.model.FeedPost
import com.velberia.domain.model.User
import com.velberia.domain.model.UserPost

fun UserDto.toDomain() = User(
    id = id,
    username = username,
    email = email,
    avatarUrl = avatarUrl,
    bio = bio,
    postsCount = postsCount,
    followersCount = followersCount,
    followingCount = followingCount
)

fun AuthResponseDto.toDomain() = AuthSession(token, user.toDomain())

/**
 * A null updatedAt from the server becomes createdAt, so the post takes its creation time as its
 * update time.
 */
fun FeedPostDto.toDomain() = FeedPost(
    id = id,
    userId = userId,
    username = username,
    userAvatarUrl = userAvatarUrl,
    imageUrl = imageUrl,
    caption = caption,
    likeCount = likeCount,
    commentCount = commentCount,
    isLiked = isLiked,
    createdAt = createdAt,
    telegramFileId = telegramFileId,
    updatedAt = updatedAt ?: createdAt,
    status = status
)

fun FeedPostDto.toEntity() = FeedPostEntity(
    id = id,
    userId = userId,
    username = username,
    userAvatarUrl = userAvatarUrl,
    imageUrl = imageUrl,
    telegramFileId = telegramFileId,
    caption = caption,
    likeCount = likeCount,
    commentCount = commentCount,
    isLiked = isLiked,
    createdAt = createdAt,
    updatedAt = updatedAt ?: createdAt,
    status = status
)

/**
 * A stored updatedAt of zero or below counts as unset: with updatedAt 0 and createdAt 500, the
 * post gets 500.
 */
fun FeedPostEntity.toDomain() = FeedPost(
    id = id,
    userId = userId,
    username = username,
    userAvatarUrl = userAvatarUrl,
    imageUrl = imageUrl,
    caption = caption,
    likeCount = likeCount,
    commentCount = commentCount,
    isLiked = isLiked,
    createdAt = createdAt,
    telegramFileId = telegramFileId,
    updatedAt = if (updatedAt > 0L) updatedAt else createdAt,
    status = status
)

/**
 * updatedAt is copied unchanged, with none of the fallbacks the other post mappers apply.
 */
fun FeedPost.toEntity() = FeedPostEntity(
    id = id,
    userId = userId,
    username = username,
    userAvatarUrl = userAvatarUrl,
    imageUrl = imageUrl,
    telegramFileId = telegramFileId,
    caption = caption,
    likeCount = likeCount,
    commentCount = commentCount,
    isLiked = isLiked,
    createdAt = createdAt,
    updatedAt = updatedAt,
    status = status
)

/**
 * Keeps only the fields UserPostEntity holds, dropping username, avatar, comment count, like
 * state, update time and status.
 */
fun FeedPost.toUserPostEntity() = UserPostEntity(
    id = id,
    userId = userId,
    imageUrl = imageUrl,
    telegramFileId = telegramFileId,
    caption = caption,
    likeCount = likeCount,
    createdAt = createdAt
)

fun UserPostEntity.toDomain() = UserPost(
    id = id,
    userId = userId,
    imageUrl = imageUrl,
    caption = caption,
    likeCount = likeCount,
    createdAt = createdAt,
    telegramFileId = telegramFileId
)

fun CommentDto.toDomain() = Comment(
    id = id,
    postId = postId,
    userId = userId,
    username = username,
    text = text,
    createdAt = createdAt
)
