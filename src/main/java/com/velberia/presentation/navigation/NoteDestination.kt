/*
 * Wraps NoteScreen as a navigation destination that holds a NavHostController and an
 * UploadViewModel, so the written text reaches the ViewModel before the screen closes. The scope
 * and entry parameters are not used.
 */
package com.velberia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velberia.presentation.upload.NoteScreen
import com.velberia.presentation.upload.UploadViewModel

// ---------------------------------------------------------------------------
// NoteDestination
//
// Written text note flow:
//   1. User writes text in NoteScreen.
//   2. `uploadVm.sendTextNote(text)` is called with the entered text.
//   3. `navController.popBackStack()` dismisses NoteScreen.
// ---------------------------------------------------------------------------

internal class NoteDestination(
    private val navController : NavHostController,
    private val uploadVm      : UploadViewModel,
) {
    @Composable
    operator fun invoke(
        scope : AnimatedContentScope,
        entry : NavBackStackEntry,
    ) {
        // sendTextNote runs before popBackStack, while this entry is still on the stack. Back
        // skips the send entirely, so nothing is handed over.
        NoteScreen(
            onBack = { navController.popBackStack() },
            onSent = { content ->
                uploadVm.sendTextNote(content)
                navController.popBackStack()
            },
        )
    }
}
