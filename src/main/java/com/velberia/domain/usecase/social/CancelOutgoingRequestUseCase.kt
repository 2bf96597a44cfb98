/*
 * Withdraws an outgoing friend request by id through FriendsRepository; the Result carries only
 * success or failure, no data.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject

class CancelOutgoingRequestUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    suspend operator fun invoke(requestId: String): Result<Unit> = repo.cancelOutgoingRequest(requestId)
}
