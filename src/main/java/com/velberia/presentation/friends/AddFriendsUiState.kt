/*
 * Holds search text, a selected tab index (0 by default), and incoming and outgoing friend request
 * lists.
 */
package com.velberia.presentation.friends

import com.velberia.domain.model.FriendRequest

data class AddFriendsUiState(
    val searchQuery: String = "",
    val selectedTab: Int = 0,
    val incomingRequests: List<FriendRequest> = emptyList(),
    val outgoingRequests: List<FriendRequest> = emptyList(),
)
