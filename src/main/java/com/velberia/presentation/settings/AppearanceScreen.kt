/*
 * Shows the appearance choices as a radio list under a top bar with a back action. The current
 * choice is read from the settings view model's state flow, and a tap is written straight back
 * through it. The selected mark moves only once the view model publishes the new state.
 */
package com.velberia.presentation.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velberia.presentation.components.VelbeRiaTopBar
import com.velberia.presentation.theme.VelbeRiaColors

/** Picks one of [SettingsOptions.appearances]; the choice is stored at once. */
@Composable
fun AppearanceScreen(onBack: () -> Unit, viewModel: SettingsViewModel) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    Column(modifier = Modifier.fillMaxSize().background(VelbeRiaColors.background)) {
        VelbeRiaTopBar(title = "Внешний вид", onBack = onBack)
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // Selection is decided by string equality, so an appearance value that is not in the
            // list leaves no row selected.
            SettingsOptions.appearances.forEach { OptionRow(it, it == uiState.appearance) { viewModel.setAppearance(it) } }
        }
    }
}
