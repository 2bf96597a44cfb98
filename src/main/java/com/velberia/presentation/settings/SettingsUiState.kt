/*
 * Screen state for settings; defaults show until stored values arrive, and version always keeps
 * its default.
 */
package com.velberia.presentation.settings

data class SettingsUiState(
    val persistentNotificationPanel: Boolean = true,
    val walkieTalkieEnabled: Boolean = true,
    val language: String = "автоматический",
    val appearance: String = "автоматический",
    val version: String = "1.5.7.59"
)
