/*
 * Holds an immutable snapshot of the profile screen state; defaults begin loading, with no user,
 * posts, error or logout.
 */
package com.velberia.presentation.profile

import com.velberia.domain.model.User
import com.velberia.domain.model.UserPost

data class ProfileUiState(
    val user: User? = null,
    val posts: List<UserPost> = emptyList(),
    val isLoading: Boolean = true,
    val isSharing: Boolean = false,
    val isUpdatingAvatar: Boolean = false,
    val error: String? = null,
    val isLoggedOut: Boolean = false,
)
