/*
 * Request body naming a Telegram file by its id, plus its caption.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TelegramUploadRequestDto(
    @SerializedName("telegram_file_id") val telegramFileId: String,
    val caption: String
)
