/*
 * Shows the add-widget screen with a WidgetsViewModel supplied at construction. It reads an
 * optional friend to preselect from the route argument. Both exit callbacks pop the back stack.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberia.presentation.widgets.WidgetAddScreen
import com.velberia.presentation.widgets.WidgetsViewModel

/** Widget ekle ekranı içeriği; boş friendId argümanı null sayılır. */
class WidgetAddContent(
    private val navController: NavHostController,
    private val widgetsVm: WidgetsViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing friendId argument becomes an empty string, and takeIf then turns an empty or
        // blank value into null. For example, "" or "  " gives null, while "42" stays "42".
        val rawId    = entry.arguments?.getString("friendId") ?: ""
        val friendId = rawId.takeIf { it.isNotBlank() }

        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onBackAdd: () -> Unit = remember(navController) { { navController.popBackStack() } }

        WidgetAddScreen(
            onBack       = onBack,
            onBackAdd    = onBackAdd,
            vm           = widgetsVm,
            preselectFriendId = friendId,
        )
    }
}
