/*
 * Streams incoming friend-request lists straight from FriendsRepository with no filtering or
 * mapping, so emissions match the repository's exactly.
 */
package com.velberia.domain.usecase.social

import com.velberia.domain.model.FriendRequest
import com.velberia.domain.repository.FriendsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveIncomingRequestsUseCase @Inject constructor(
    private val repo: FriendsRepository
) {
    operator fun invoke(): Flow<List<FriendRequest>> = repo.observeIncomingRequests()
}
