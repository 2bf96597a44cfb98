/*
 * Thin wrapper that delegates rendering to the feed package's HomeScreen.
 */
package com.velberia.presentation.home

import androidx.compose.runtime.Composable

@Composable
fun HomeScreen() {
    com.velberia.presentation.feed.HomeScreen()
}
