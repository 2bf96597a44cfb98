/*
 * Maps one user notification from snake_case JSON keys, including its read flag and its creation
 * time as a Long.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NotificationDto(
    val id: String,
    @SerializedName("user_id") val userId: String,
    val title: String,
    val message: String,
    val type: String,
    @SerializedName("is_read") val isRead: Boolean,
    @SerializedName("created_at") val createdAt: Long
)
