package com.velberia.presentation.common

/**
 * Events sent to the UI.
 */
sealed class UiEvent {
    /** Navigate to the provided [route]. */
    data class Navigate(val route: String) : UiEvent()

    /** Display a [message] in a Snackbar. */
    data class Snackbar(val message: String) : UiEvent()

    /** Share the given [text] under the given [title]. */
    data class Share(val text: String, val title: String = "VelbeRia") : UiEvent()
}
