/*
 * Shows a post's detail screen backed by a Hilt view model, forwarding that view model's events
 * alongside the SnackbarHostState passed in at construction. Going back pops the back stack.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberia.presentation.common.CollectUiEvents
import com.velberia.presentation.post.PostDetailScreen
import com.velberia.presentation.post.PostDetailViewModel

class PostDetailComposable(
    private val snackbarHostState: SnackbarHostState,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Inside a NavHost, hiltViewModel() takes its owner from the current back stack entry, so
        // the view model lives as long as this destination stays on the stack.
        val postVm: PostDetailViewModel = hiltViewModel()
        // Runs on every composition of this destination, before the screen, so postVm's events are
        // handled against the shared snackbar host.
        CollectUiEvents(postVm.events, snackbarHostState)
        PostDetailScreen(onBack = { navController.popBackStack() }, viewModel = postVm)
    }
}
