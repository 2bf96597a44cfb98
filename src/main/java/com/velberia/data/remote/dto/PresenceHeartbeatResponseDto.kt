/*
 * Heartbeat reply holding an ok flag, default true, and last_seen_at, default 0.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PresenceHeartbeatResponseDto(
    val ok: Boolean = true,
    @SerializedName("last_seen_at") val lastSeenAt: Long = 0L
)
