/*
 * Passes through FriendsRepository's stream of friend lists; each emission is a whole list,
 * produced whenever the repository emits.
 */
package com.velberia.domain.usecase.social

import com.velberia.domain.model.Friend
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveFriendsUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    operator fun invoke(): Flow<List<Friend>> = repo.observeFriends()
}
