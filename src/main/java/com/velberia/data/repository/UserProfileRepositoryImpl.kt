/*
 * Updates the signed-in user's avatar, either from a ready URL or from a picked image. For an
 * image, the code compresses it to at most 800x800 at quality 88 and may upload it to Telegram
 * storage. It then picks a display URL through the image cache and may send the file id to the
 * backend API. The chosen URL goes into the token store and then into the Room user cache. Any
 * exception becomes Result.Error through ApiErrorParser.
 */
package com.velberia.data.repository

import android.net.Uri
import com.velberia.BuildConfig
import com.velberia.core.network.ApiErrorParser
import com.velberia.core.utils.ImageCompressor
import com.velberia.core.utils.Result
import com.velberia.data.local.RoomCacheDataSource
import com.velberia.data.local.TokenDataStore
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.remote.dto.AvatarUpdateRequestDto
import com.velberia.data.storage.ImageCacheManager
import com.velberia.data.telegram.TelegramStorageService
import com.velberia.domain.model.User
import com.velberia.domain.repository.UserProfileRepository
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserProfileRepositoryImpl @Inject constructor(
    private val tokenDataStore: TokenDataStore,
    private val imageCompressor: ImageCompressor,
    private val telegramStorageService: TelegramStorageService,
    private val imageCacheManager: ImageCacheManager,
    private val api: VelbeRiaApi,
    private val roomCacheDataSource: RoomCacheDataSource
) : UserProfileRepository {

    /**
     * Stores the given URL unchanged in the token store; nothing is uploaded or sent to the API.
     */
    override suspend fun updateAvatar(avatarUrl: String): Result<Unit> {
        return try {
            tokenDataStore.updateAvatar(avatarUrl)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(ApiErrorParser.parse(e), e)
        }
    }

    override suspend fun updateAvatarFromUri(imageUri: String): Result<Unit> {
        return try {
            val compressed = imageCompressor.compress(
                sourceUri = Uri.parse(imageUri),
                maxWidth = 800,
                maxHeight = 800,
                quality = 88
            )

            // A failed or skipped upload falls back to the local compressed file.
            val uploadedFileId = runCatching {
                // An upload is tried only when the build flag is on and the service says it is
                // configured; otherwise the file id stays null.
                if (BuildConfig.USE_TELEGRAM_STORAGE && telegramStorageService.isConfigured()) {
                    telegramStorageService.uploadPhoto(
                        file = compressed,
                        caption = "avatar"
                    )
                } else {
                    null
                }
            }.getOrNull()

            // A non-blank file id goes through ensureCached with the local file URI as fallback; a
            // null or blank id uses the local file URI directly.
            var displayUrl = when {
                !uploadedFileId.isNullOrBlank() -> {
                    imageCacheManager.ensureCached(
                        telegramFileId = uploadedFileId,
                        fallbackUrl = compressed.toURI().toString()
                    )
                }
                else -> compressed.toURI().toString()
            }

            // Runs only when the mock API is off and an upload returned an id. If the API call
            // throws, the current display URL is used as the reference. A blank result from the
            // API or from resolveDisplayUrl also keeps the earlier display URL.
            if (!BuildConfig.USE_MOCK_API && !uploadedFileId.isNullOrBlank()) {
                val avatarReference = runCatching {
                    api.updateAvatar(AvatarUpdateRequestDto(uploadedFileId)).avatarUrl
                }.getOrElse { displayUrl }
                displayUrl = imageCacheManager.resolveDisplayUrl(
                    telegramFileId = uploadedFileId,
                    fallbackUrl = avatarReference.ifBlank { displayUrl }
                ).ifBlank { displayUrl }
            }

            tokenDataStore.updateAvatar(displayUrl)
            val currentUser = tokenDataStore.currentUser.first()
            // The Room copy repeats the stored user's fields and changes only avatarUrl; with no
            // stored user, only the token store is updated.
            if (currentUser != null) {
                roomCacheDataSource.cacheUsers(
                    listOf(
                        User(
                            id = currentUser.id,
                            username = currentUser.username,
                            email = currentUser.email,
                            avatarUrl = displayUrl,
                            bio = currentUser.bio,
                            postsCount = currentUser.postsCount,
                            followersCount = currentUser.followersCount,
                            followingCount = currentUser.followingCount
                        )
                    )
                )
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(ApiErrorParser.parse(e), e)
        }
    }
}
