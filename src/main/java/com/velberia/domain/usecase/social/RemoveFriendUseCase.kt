/*
 * Forwards a friend id to FriendsRepository.removeFriend and returns its Result unchanged, with no
 * checks of its own.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject

class RemoveFriendUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    suspend operator fun invoke(friendId: String): Result<Unit> = repo.removeFriend(friendId)
}
