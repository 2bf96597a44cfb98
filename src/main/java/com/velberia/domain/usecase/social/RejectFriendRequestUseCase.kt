/*
 * Declines a friend request by id through FriendsRepository, returning a Result with no payload
 * that reports success or failure.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject

class RejectFriendRequestUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    suspend operator fun invoke(requestId: String): Result<Unit> = repo.rejectFriendRequest(requestId)
}
