/*
 * Wraps app content in a Material 3 theme built from the fixed palette and sets a light default
 * content colour for everything inside it.
 */
package com.velberia.presentation.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

// Stock Material 3 widgets (text fields, dialogs, tabs, progress) take their colours from here.
private val DarkColorScheme = darkColorScheme(
    primary = VelbeRiaColors.orange,
    onPrimary = VelbeRiaColors.textPrimary,
    background = VelbeRiaColors.background,
    onBackground = VelbeRiaColors.textPrimary,
    surface = VelbeRiaColors.surface,
    onSurface = VelbeRiaColors.textPrimary,
    surfaceVariant = VelbeRiaColors.surfaceElevated,
    onSurfaceVariant = VelbeRiaColors.textSecondary,
    error = VelbeRiaColors.error,
)

/** The app is dark only: no appearance setting reaches the theme. */
@Composable
fun VelbeRiaTheme(content: @Composable () -> Unit) {
    // The scheme is a single constant, so the theme never changes at runtime. Colour slots not set
    // in it keep the defaults from darkColorScheme.
    MaterialTheme(colorScheme = DarkColorScheme) {
        // Texts and icons given no colour are drawn light, as nothing here sits inside a Surface.
        CompositionLocalProvider(LocalContentColor provides VelbeRiaColors.textPrimary, content = content)
    }
}
