/*
 * Shows the walkie-talkie screen with a Hilt view model tied to this destination, routes the view
 * model's events to the SnackbarHostState passed in at construction, and pops the back stack when
 * the user leaves.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberia.presentation.common.CollectUiEvents
import com.velberia.presentation.walkie.WalkieTalkieScreen
import com.velberia.presentation.walkie.WalkieTalkieViewModel

class WalkieTalkieComposable(
    private val snackbarHostState: SnackbarHostState,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each back stack entry for this route gets its own WalkieTalkieViewModel, which is kept
        // until the entry is popped.
        val walkieVm: WalkieTalkieViewModel = hiltViewModel()
        // The same snackbar host is shared with other destinations, so messages from here appear
        // in that one shared host.
        CollectUiEvents(walkieVm.events, snackbarHostState)
        WalkieTalkieScreen(onBack = { navController.popBackStack() }, viewModel = walkieVm)
    }
}
