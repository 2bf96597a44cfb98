/*
 * Adds a friend from a code string by delegating to FriendsRepository, returning its Result
 * holding the added Friend.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.model.Friend
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject

class AddFriendByCodeUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    suspend operator fun invoke(code: String): Result<Friend> = repo.addFriendByCode(code)
}
