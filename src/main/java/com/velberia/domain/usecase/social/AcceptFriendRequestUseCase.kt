/*
 * Accepts a pending friend request by id through FriendsRepository and returns its Result holding
 * the new Friend.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.model.Friend
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject

class AcceptFriendRequestUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    suspend operator fun invoke(requestId: String): Result<Friend> = repo.acceptFriendRequest(requestId)
}
