/*
 * Shows the add-friends destination: it gets its own Hilt view model and routes that model's
 * events to the shared snackbar host. It then gives the screen two callbacks: one pops back, and
 * the other pushes the contacts route on top of this entry.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberia.presentation.common.CollectUiEvents
import com.velberia.presentation.friends.AddFriendsScreen
import com.velberia.presentation.friends.AddFriendsViewModel

/**
 * Arkadaş Ekle ekranı.
 * Kendi ViewModel'ini alır; ikinci eylem rehber ekranına yönlendirir.
 */
class AddFriendsContent(
    private val snackbarHostState: SnackbarHostState,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val addFriendsVm: AddFriendsViewModel = hiltViewModel()
        CollectUiEvents(events = addFriendsVm.events, snackbarHostState = snackbarHostState)

        // The explicit () -> Unit type throws away the Boolean that popBackStack returns.
        // remember, keyed on navController, keeps the same lambda across recompositions.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onContacts = remember(navController) { { navController.navigate(Screen.Contacts.route) } }

        AddFriendsScreen(
            onBack         = onBack,
            onContacts     = onContacts,
            viewModel      = addFriendsVm,
        )
    }
}
