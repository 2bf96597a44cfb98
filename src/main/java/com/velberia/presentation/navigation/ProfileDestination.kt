package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.velberia.presentation.profile.ProfileScreen
import com.velberia.presentation.profile.ProfileViewModel

/**
 * ProfileDestination
 *
 * Shows ProfileScreen with the logout callback and the ViewModel
 * passed in from MainScreen.
 */
internal class ProfileDestination(
    private val onLogout  : () -> Unit,
    private val profileVm : ProfileViewModel,
) {
    @Composable
    operator fun invoke(
        scope : AnimatedContentScope,
        entry : NavBackStackEntry,
    ) {
        // onLogout is forwarded unchanged. This destination does no navigation itself, so the
        // caller decides where logout leads.
        ProfileScreen(onLoggedOut = onLogout, viewModel = profileVm)
    }
}
