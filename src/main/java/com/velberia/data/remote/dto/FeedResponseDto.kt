/*
 * Holds one page of feed posts, with has_more telling whether further pages exist.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class FeedResponseDto(
    val posts: List<FeedPostDto>,
    val page: Int,
    @SerializedName("has_more") val hasMore: Boolean
)
