/*
 * Reply to updateAvatar: the avatar URL, plus a file id when the JSON includes one.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AvatarUpdateResponseDto(
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("telegram_file_id")
    val telegramFileId: String? = null,
)
