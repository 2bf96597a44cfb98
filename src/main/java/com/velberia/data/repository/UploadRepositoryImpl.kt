/*
 * Uploads an image as a feed post and returns it as a Result. Callers first get simulated progress
 * callbacks, then the code tries Telegram storage, which is gated by a build flag and service
 * configuration. If that fails or is skipped, it sends a plain multipart upload. The saved post is
 * added to the local feed cache and pushed to the widget cache. Any exception along this path
 * becomes Result.Error.
 */
package com.velberia.data.repository

import com.velberia.BuildConfig
import com.velberia.core.network.ApiErrorParser
import com.velberia.core.utils.Result
import com.velberia.data.local.FeedLocalDataSource
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.remote.dto.TelegramUploadRequestDto
import com.velberia.data.storage.WidgetRoomCacheManager
import com.velberia.data.telegram.TelegramStorageService
import com.velberia.domain.model.FeedPost
import com.velberia.domain.model.UploadProgress
import com.velberia.domain.repository.UploadRepository
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class UploadRepositoryImpl @Inject constructor(
    private val api: VelbeRiaApi,
    private val feedLocalDataSource: FeedLocalDataSource,
    private val telegramStorageService: TelegramStorageService,
    private val widgetRoomCacheManager: WidgetRoomCacheManager,
) : UploadRepository {

    override suspend fun uploadImage(
        file: File,
        caption: String,
        onProgress: (UploadProgress) -> Unit,
    ): Result<FeedPost> {
        return try {
            // Simulated progress in ten steps before the real upload starts
            val fileSize = file.length()
            var sent = 0L
            // Ten even steps: 1000 bytes gives a chunk of 100 and ten callbacks; 1005 gives
            // eleven, the last at 1005; 5 bytes gives a chunk of 1 and five callbacks; an empty
            // file gives none.
            val chunk = maxOf(1L, fileSize / 10)
            while (sent < fileSize) {
                sent = minOf(fileSize, sent + chunk)
                onProgress(
                    UploadProgress(
                        bytesUploaded = sent,
                        totalBytes = fileSize,
                        percentage = sent.toFloat() / fileSize * 100f,
                    )
                )
                // Each step pauses 150 ms, so a ten-step file waits about 1.5 seconds before any
                // network work.
                delay(150)
            }

            // Errors thrown by uploadPhoto are swallowed here and turn into a null id, which sends
            // the flow to the multipart path.
            val telegramFileId = runCatching {
                if (BuildConfig.USE_TELEGRAM_STORAGE && telegramStorageService.isConfigured()) {
                    telegramStorageService.uploadPhoto(file, caption)
                } else {
                    null
                }
            }.getOrNull()

            // Fall back to a multipart upload when Telegram storage is unavailable or fails
            val domainPost = if (!telegramFileId.isNullOrBlank()) {
                runCatching {
                    api.createPostFromTelegram(
                        TelegramUploadRequestDto(
                            telegramFileId = telegramFileId,
                            caption = caption,
                        )
                    ).post.toDomain()
                }.getOrElse {
                    // The Telegram id is still passed along, so the multipart post keeps it even
                    // though creating the post from Telegram failed.
                    uploadViaMultipart(file, caption, telegramFileId)
                }
            } else {
                uploadViaMultipart(file, caption, telegramFileId)
            }

            // With clearFirst false the new post is added to the existing cache rather than
            // replacing it.
            feedLocalDataSource.cacheFeed(listOf(domainPost), clearFirst = false)
            widgetRoomCacheManager.updateFromPost(
                post = domainPost,
                friendName = domainPost.username,
                friendId = domainPost.userId,
            )
            Result.Success(domainPost)
        } catch (error: Exception) {
            // Failures from caching, the widget update or the multipart call all end up here.
            Result.Error(ApiErrorParser.parse(error), error)
        }
    }

    private suspend fun uploadViaMultipart(
        file: File,
        caption: String,
        telegramFileId: String?,
    ): FeedPost {
        val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val imagePart = MultipartBody.Part.createFormData("image", file.name, requestBody)
        val captionBody = caption.toRequestBody("text/plain".toMediaTypeOrNull())
        // The returned post's telegramFileId is overwritten, with null when Telegram was not used.
        return api.upload(imagePart, captionBody).post.toDomain().copy(telegramFileId = telegramFileId)
    }
}
