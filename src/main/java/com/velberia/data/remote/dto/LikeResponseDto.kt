/*
 * Reports a post's like count and is_liked flag, keyed by the post id.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LikeResponseDto(
    val postId: String,
    @SerializedName("like_count") val likeCount: Int,
    @SerializedName("is_liked") val isLiked: Boolean
)
