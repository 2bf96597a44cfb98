/*
 * Wraps SplashScreen as the navigation destination that leads to the first real screen.
 * SplashScreen itself decides which of its two callbacks to fire.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velberia.presentation.splash.SplashScreen

/**
 * SplashDestination
 *
 * Navigates to Login or Main after the splash, removing Splash
 * from the back stack in both cases.
 */
internal class SplashDestination(
    private val navController : NavHostController,
) {
    @Composable
    operator fun invoke(
        scope : AnimatedContentScope,
        entry : NavBackStackEntry,
    ) {
        SplashScreen(
            onNeedLogin = {
                navController.navigate(Screen.Login.route) {
                    // With inclusive = true, the Splash entry itself is removed as well. Pressing
                    // back on Login then cannot return to the splash.
                    popUpTo(Screen.Splash.route) { inclusive = true }
                }
            },
            onAuthenticated = {
                navController.navigate(Screen.Main.route) {
                    // This is the same pop as for Login, so Splash and anything above it are gone
                    // before Main is shown.
                    popUpTo(Screen.Splash.route) { inclusive = true }
                }
            },
        )
    }
}
