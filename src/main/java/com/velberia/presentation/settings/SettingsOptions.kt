/*
 * Fixed language and appearance choices; the view model falls back to each list's first entry for
 * unknown stored values.
 */
package com.velberia.presentation.settings

object SettingsOptions {

    val languages: List<String> = listOf(
        "автоматический",
        "English",
        "Русский",
        "Français",
        "Deutsch",
        "Español",
        "हिन्दी",
        "عربي"
    )

    val appearances: List<String> = listOf(
        "автоматический",
        "Свет",
        "Темнота"
    )
}
