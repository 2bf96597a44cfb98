/*
 * Three server-side totals for posts, likes and comments, read by Gson from snake_case JSON keys.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class StatsDto(
    @SerializedName("total_posts") val totalPosts: Int,
    @SerializedName("total_likes") val totalLikes: Int,
    @SerializedName("total_comments") val totalComments: Int
)
