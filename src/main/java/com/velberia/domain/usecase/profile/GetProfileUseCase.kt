/*
 * Loads a user profile from ProfileRepository; the id defaults to null, and the repository alone
 * decides which profile null selects.
 */
package com.velberia.domain.usecase.profile

import com.velberia.core.utils.Result
import com.velberia.domain.model.User
import com.velberia.domain.repository.ProfileRepository
import javax.inject.Inject

class GetProfileUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {
    suspend operator fun invoke(userId: String? = null): Result<User> =
        profileRepository.getProfile(userId)
}
