/*
 * Returns FriendsRepository's invite code as a bare String, not wrapped in a Result.
 */
package com.velberia.domain.usecase.social

import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject

class GetInviteCodeUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    suspend operator fun invoke(): String = repo.getInviteCode()
}
