package com.velberia.app

import androidx.compose.runtime.Composable
import com.velberia.presentation.theme.VelbeRiaTheme

/**
 * Root composable; MainScreen and everything below it render inside VelbeRiaTheme.
 */
@Composable
fun VelbeRiaApp() {
    VelbeRiaTheme {
        MainScreen()
    }
}
