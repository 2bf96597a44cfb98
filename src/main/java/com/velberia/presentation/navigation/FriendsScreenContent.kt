/*
 * Shows the friends screen using a FriendsViewModel supplied at construction rather than one
 * created per entry. No navigation callbacks or snackbar event collection are set up here.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velberia.presentation.friends.FriendsScreen
import com.velberia.presentation.friends.FriendsViewModel

/**
 * Arkadaşlar ekranı içeriği — paylaşılan [FriendsViewModel] üzerinden çalışır.
 */
class FriendsScreenContent(private val friendsVm: FriendsViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        FriendsScreen(viewModel = friendsVm)
    }
}
