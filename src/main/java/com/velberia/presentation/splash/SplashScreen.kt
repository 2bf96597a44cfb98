/*
 * Shows a centred spinner while the splash view model checks for a stored session, then routes the
 * user once the answer arrives.
 */
package com.velberia.presentation.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velberia.presentation.theme.VelbeRiaColors

/** Waits for the stored-session check, then calls exactly one of the two callbacks. */
@Composable
fun SplashScreen(
    onNeedLogin: () -> Unit,
    onAuthenticated: () -> Unit,
    viewModel: SplashViewModel = hiltViewModel(),
) {
    val isAuthenticated by viewModel.isAuthenticated.collectAsStateWithLifecycle()
    // The effect is keyed on the value, so it reruns only when the answer changes. Null does
    // nothing, and the first true or false fires its callback once. The spinner stays on screen
    // while that navigation happens.
    LaunchedEffect(isAuthenticated) {
        when (isAuthenticated) {
            true -> onAuthenticated()
            false -> onNeedLogin()
            null -> Unit
        }
    }
    Box(Modifier.fillMaxSize().background(VelbeRiaColors.background), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = VelbeRiaColors.orange)
    }
}
