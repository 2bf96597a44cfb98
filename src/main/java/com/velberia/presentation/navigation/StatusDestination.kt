package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velberia.presentation.upload.MyStatusScreen

/**
 * StatusDestination
 *
 * Shows MyStatusScreen; both back and send pop the back stack
 * (the sent status text is ignored here).
 */
internal class StatusDestination(
    private val navController : NavHostController,
) {
    @Composable
    operator fun invoke(
        scope : AnimatedContentScope,
        entry : NavBackStackEntry,
    ) {
        // Send and back leave the back stack identically. Nothing MyStatusScreen reports on send
        // is used here.
        MyStatusScreen(
            onBack = { navController.popBackStack() },
            onSend = { navController.popBackStack() },
        )
    }
}
