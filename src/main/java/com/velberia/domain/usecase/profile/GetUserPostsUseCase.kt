/*
 * Offers two views of a user's posts from ProfileRepository: invoke suspends for a one-shot Result
 * list, while observe returns a Flow whose updates come from the repository.
 */
package com.velberia.domain.usecase.profile

import com.velberia.core.utils.Result
import com.velberia.domain.model.UserPost
import com.velberia.domain.repository.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetUserPostsUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {
    suspend operator fun invoke(userId: String): Result<List<UserPost>> =
        profileRepository.getUserPosts(userId)

    fun observe(userId: String): Flow<List<UserPost>> =
        profileRepository.observeUserPosts(userId)
}
