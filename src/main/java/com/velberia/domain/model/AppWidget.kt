/*
 * Describes one widget; by default it shows a phone emoji and is not installed.
 */
package com.velberia.domain.model

data class AppWidget(
    val id: String,
    val title: String,
    val subtitle: String,
    val type: WidgetType,
    val emoji: String = "📱",
    val isInstalled: Boolean = false
)
