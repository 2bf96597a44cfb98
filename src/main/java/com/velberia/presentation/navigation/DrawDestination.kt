/*
 * Wraps DrawScreen as a navigation destination whose composable invoke takes an animation scope
 * and a back stack entry but uses neither. Its only state is the held NavHostController.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velberia.presentation.upload.DrawScreen

// ---------------------------------------------------------------------------
// DrawDestination
//
// Both the back action and the send callback simply pop the back stack.
// ---------------------------------------------------------------------------

internal class DrawDestination(
    private val navController : NavHostController,
) {
    @Composable
    operator fun invoke(
        scope : AnimatedContentScope,
        entry : NavBackStackEntry,
    ) {
        // Unlike the note flow, no ViewModel is called on send, so this destination passes nothing
        // onward and only leaves the screen.
        DrawScreen(
            onBack = { navController.popBackStack() },
            onSent = { navController.popBackStack() },
        )
    }
}
