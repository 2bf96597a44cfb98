/*
 * One follow link from a follower id to a following id, with Gson-mapped snake_case keys and a
 * numeric creation time.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SubscriptionDto(
    val id: String,
    @SerializedName("follower_id") val followerId: String,
    @SerializedName("following_id") val followingId: String,
    @SerializedName("created_at") val createdAt: Long
)
