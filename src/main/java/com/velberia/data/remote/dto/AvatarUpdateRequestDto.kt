/*
 * Request body for updateAvatar, which sends the file id as telegram_file_id.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AvatarUpdateRequestDto(
    @SerializedName("telegram_file_id")
    val telegramFileId: String,
)
