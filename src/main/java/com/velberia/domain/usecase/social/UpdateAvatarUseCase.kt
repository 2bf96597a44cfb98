/*
 * Two routes into UserProfileRepository: invoke passes an avatar URL as given, while fromUri
 * passes an image URI string for the repository to handle. Both results come back unchanged.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.UserProfileRepository
import javax.inject.Inject

class UpdateAvatarUseCase @Inject constructor(
    private val repo: UserProfileRepository
) {
    suspend operator fun invoke(avatarUrl: String): Result<Unit> = repo.updateAvatar(avatarUrl)

    suspend fun fromUri(imageUri: String): Result<Unit> = repo.updateAvatarFromUri(imageUri)
}
