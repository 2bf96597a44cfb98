/*
 * Lists online users with the online window and server time, defaulting to empty, 120,000 ms and
 * the current clock.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PresenceResponseDto(
    val online: List<OnlineUserDto> = emptyList(),
    @SerializedName("online_window_ms") val onlineWindowMs: Long = 120_000L,
    @SerializedName("server_time") val serverTime: Long = System.currentTimeMillis()
)
