/*
 * One feed post, with Gson mapping the snake_case JSON keys onto these fields.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * telegramFileId and updatedAt are nullable for posts that lack them, and status falls back to
 * active when a post is constructed in Kotlin without a value.
 */
data class FeedPostDto(
    val id: String,
    @SerializedName("user_id")
    val userId: String,
    val username: String,
    @SerializedName("user_avatar_url")
    val userAvatarUrl: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("telegram_file_id")
    val telegramFileId: String? = null,
    val caption: String,
    @SerializedName("like_count")
    val likeCount: Int,
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("is_liked")
    val isLiked: Boolean,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long? = null,
    val status: String = "active",
)
