/*
 * Everything one sync returns: posts, comments, users, notifications, subscriptions and optional
 * stats, stamped with the server's time. The lists carry Kotlin defaults of empty and stats of
 * null.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SyncResponseDto(
    val posts: List<FeedPostDto> = emptyList(),
    val comments: List<CommentDto> = emptyList(),
    val users: List<UserDto> = emptyList(),
    val notifications: List<NotificationDto> = emptyList(),
    val subscriptions: List<SubscriptionDto> = emptyList(),
    val stats: StatsDto? = null,
    @SerializedName("server_time") val serverTime: Long
)
