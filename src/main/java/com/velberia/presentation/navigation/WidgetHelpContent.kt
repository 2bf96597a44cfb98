/*
 * Shows the widget help screen with a WidgetsViewModel supplied at construction. It offers two
 * callbacks: one pops the back stack, and one pushes the add-widget route.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberia.presentation.widgets.WidgetHelpScreen
import com.velberia.presentation.widgets.WidgetsViewModel

/** Widget Yardım ekranı içeriği. */
class WidgetHelpContent(
    private val navController: NavHostController,
    private val widgetsVm: WidgetsViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // The route is built when the lambda runs, not during composition. remember, keyed on
        // navController, keeps one lambda instance across recompositions.
        val onWidgetAdd  = remember(navController) {
            { navController.navigate(Screen.WidgetAdd.createRoute()) }
        }

        WidgetHelpScreen(onBack = onBack, onNavigateWidgetAdd = onWidgetAdd, vm = widgetsVm)
    }
}
