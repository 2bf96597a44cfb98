/*
 * Retrofit interface for two Telegram Bot API methods: uploading a photo to a chat, and resolving
 * a file id to a file path. Response types map only the fields read here, and Gson skips the rest.
 */
package com.velberia.data.telegram

import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Telegram Bot API calls used for image storage; the bot token is part of each path.
 */
interface TelegramBotApi {
    /**
     * chat_id and caption go as plain text parts beside the photo part. The reply message lists
     * the photo in several sizes, each with its own file_id and width.
     */
    @Multipart
    @POST("bot{token}/sendPhoto")
    suspend fun sendPhoto(
        @Path("token") token: String,
        @Part("chat_id") chatId: RequestBody,
        @Part photo: MultipartBody.Part,
        @Part("caption") caption: RequestBody
    ): TelegramResponse<TelegramMessage>

    @GET("bot{token}/getFile")
    suspend fun getFile(
        @Path("token") token: String,
        @Query("file_id") fileId: String
    ): TelegramResponse<TelegramFile>
}

/**
 * Only result is mapped, so a null result is the sole sign that a call gave nothing back, and
 * callers must handle it.
 */
data class TelegramResponse<T>(
    val result: T?
)

data class TelegramMessage(
    val photo: List<TelegramPhotoSize>?
)

data class TelegramPhotoSize(
    @SerializedName("file_id") val fileId: String,
    val width: Int
)

data class TelegramFile(
    @SerializedName("file_path") val filePath: String?
)
