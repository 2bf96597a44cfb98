/*
 * Fixed colour constants, used by screens directly and by the Material colour scheme built from
 * them.
 */
package com.velberia.presentation.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's dark palette. Layers get lighter from background to surfaceElevated; the accent keeps
 * about 3:1 against textPrimary drawn on it and over 6:1 against the background.
 */
object VelbeRiaColors {
    val background = Color(0xFF0E0E10)
    val surface = Color(0xFF1A1A1E)
    val card = Color(0xFF1E1E23)
    val surfaceElevated = Color(0xFF2A2A30)
    /**
     * The accent colour: it serves as primary in the Material scheme and colours the spinner,
     * drawing strokes and call-to-action text.
     */
    val orange = Color(0xFFEF6C00)
    val aquaTurquoise = Color(0xFF3CD3C8)
    val error = Color(0xFFFF5A5F)
    val textPrimary = Color(0xFFF5F5F7)
    val textSecondary = Color(0xFFA1A1AA)
    val textTertiary = Color(0xFF71717A)
}
