/*
 * Sends a friend request identified by a code, not a user id, through FriendsRepository, and
 * returns the created FriendRequest or the failure.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.model.FriendRequest
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject

class SendFriendRequestUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    suspend operator fun invoke(code: String): Result<FriendRequest> = repo.sendFriendRequestByCode(code)
}
