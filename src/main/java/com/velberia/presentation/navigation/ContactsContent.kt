/*
 * Shows the contacts destination with its own Hilt view model and displays that model's events
 * through the shared snackbar host. Its only navigation is popping back to the previous entry.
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
import com.velberia.presentation.friends.ContactsScreen
import com.velberia.presentation.friends.ContactsViewModel

/** Rehber ekranı — CollectUiEvents, hiltViewModel ve onBack burada kurulur. */
class ContactsContent(
    private val snackbarHostState: SnackbarHostState,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Called with no explicit owner inside a NavHost destination, hiltViewModel is scoped to
        // the current back stack entry. The model therefore lives as long as the contacts entry
        // does.
        val contactsVm: ContactsViewModel = hiltViewModel()
        CollectUiEvents(events = contactsVm.events, snackbarHostState = snackbarHostState)

        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

        ContactsScreen(
            onBack = onBack,
            viewModel = contactsVm,
        )
    }
}
