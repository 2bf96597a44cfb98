/*
 * Streams outgoing friend-request lists from FriendsRepository unchanged; invoke is not suspend,
 * and only collecting the Flow needs a coroutine.
 */
package com.velberia.domain.usecase.social

import com.velberia.domain.model.FriendRequest
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveOutgoingRequestsUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    operator fun invoke(): Flow<List<FriendRequest>> = repo.observeOutgoingRequests()
}
