/*
 * Shows the camera screen with the UploadViewModel handed in at construction, so that view model
 * outlives this destination. When a capture produces a URI, it opens the editor route built by
 * Screen.Editor.createRoute.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberia.presentation.upload.CameraScreen
import com.velberia.presentation.upload.UploadViewModel

class CameraComposable(
    private val navController: NavHostController,
    private val uploadVm: UploadViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The URI goes into the route as a string. EditorComposable later reads it back from the
        // imageUri argument and URL-decodes it.
        CameraScreen(
            onNavigateToEditor = { uri ->
                navController.navigate(Screen.Editor.createRoute(uri.toString()))
            },
            viewModel = uploadVm
        )
    }
}
