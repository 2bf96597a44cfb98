/*
 * Shows the editor for the image URI carried in the route's imageUri argument, and pops this
 * destination when the user goes back or the upload finishes.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberia.presentation.editor.EditorScreen
import java.net.URLDecoder

class EditorComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the argument is missing, the function returns before drawing anything, so the
        // destination stays blank rather than opening the editor without an image.
        val encodedUri = backStackEntry.arguments?.getString("imageUri") ?: return
        val imageUri = URLDecoder.decode(encodedUri, "UTF-8")
        // Both callbacks only pop the back stack, so either one returns to whichever screen opened
        // the editor.
        EditorScreen(
            imageUri = imageUri,
            onBackClick = { navController.popBackStack() },
            onUploadComplete = { navController.popBackStack() }
        )
    }
}
