/*
 * Immutable state for a friends screen, holding the invite code, friends, an open menu id, and
 * sharing and selection flags.
 */
package com.velberia.presentation.friends

import com.velberia.domain.model.Friend

/**
 * Every field has a default, so FriendsUiState() gives an empty state that is neither sharing nor
 * selecting.
 */
data class FriendsUiState(
    val inviteCode: String = "",
    val friends: List<Friend> = emptyList(),
    val friendMenuId: String? = null,
    val isSharing: Boolean = false,
    val isSelectionMode: Boolean = false,
    val selectedFriendIds: Set<String> = emptySet(),
)
