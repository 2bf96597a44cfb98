/*
 * Shows the info screen for the page type named in the route's pageType argument, and pops the
 * back stack on back.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberia.presentation.info.InfoScreen

class InfoComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing pageType argument is passed on as an empty string rather than skipping the
        // screen.
        InfoScreen(
            pageType = entry.arguments?.getString("pageType") ?: "",
            onBack = { navController.popBackStack() }
        )
    }
}
