/*
 * Full-screen views for states other than content: loading, failed, and busy during a share. The
 * loading and error screens paint the background themselves so they can stand in for a screen's
 * content. The overlay has a translucent fill instead and is meant to be layered over content that
 * stays visible.
 */
package com.velberia.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velberia.presentation.theme.VelbeRiaColors

@Composable
fun LoadingScreen(message: String) {
    Column(
        modifier = Modifier.fillMaxSize().background(VelbeRiaColors.background),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = VelbeRiaColors.orange)
        Text(message, color = VelbeRiaColors.textSecondary)
    }
}

@Composable
fun ErrorScreen(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(VelbeRiaColors.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centered text, so a message that wraps stays balanced under the 24 dp padding.
        Text(message, color = VelbeRiaColors.textPrimary, textAlign = TextAlign.Center)
        // The button only calls onRetry; what gets reloaded, and leaving this screen, are up to
        // the caller.
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(containerColor = VelbeRiaColors.orange, contentColor = VelbeRiaColors.textPrimary)
        ) {
            Text("Повторить")
        }
    }
}

/** A dimming scrim with a spinner; drawn last in a Box, it covers the screen and takes its taps. */
@Composable
fun ShareLoadingOverlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = VelbeRiaColors.orange)
    }
}
