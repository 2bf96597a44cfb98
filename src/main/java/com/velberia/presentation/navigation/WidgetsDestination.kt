package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry

import com.velberia.presentation.widgets.WidgetsScreen
import com.velberia.presentation.widgets.WidgetsViewModel

// ---------------------------------------------------------------------------
// WidgetsDestination
//
// Refreshes and syncs the widgets once when the destination is entered,
// then shows WidgetsScreen with the given ViewModel.
// ---------------------------------------------------------------------------
internal class WidgetsDestination(
    private val widgetsVm: WidgetsViewModel,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Keyed on Unit, so this runs once each time the destination enters composition, not on
        // recomposition. It is cancelled if the destination leaves first.
        LaunchedEffect(Unit) {
            widgetsVm.refreshAndSync()
        }
        WidgetsScreen(vm = widgetsVm)
    }
}
