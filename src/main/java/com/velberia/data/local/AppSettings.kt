/*
 * Holds user preferences; the defaults turn both toggles on and give language and appearance the
 * same default string.
 */
package com.velberia.data.local

data class AppSettings(
    val persistentNotificationPanel: Boolean = true,
    val walkieTalkieEnabled: Boolean = true,
    val language: String = "автоматический",
    val appearance: String = "автоматический"
)
