/*
 * String constants for widget actions and intent extra keys; WidgetLaunchHandler.setTabForAction
 * matches on the action values, so renaming one changes which screen opens.
 */
package com.velberia.widget

object WidgetIntents {
    const val ACTION_CAMERA = "camera"
    const val ACTION_WALKIE = "walkie"
    const val ACTION_EXPAND = "expand"
    const val ACTION_PHOTO_TAP = "photo_tap"
    const val ACTION_HEART = "heart"
    const val ACTION_OPEN_MENU = "open_menu"
    const val ACTION_CLOSE_MENU = "close_menu"

    const val EXTRA_WIDGET_ACTION = "widget_action"
    const val EXTRA_MAIN_TAB = "main_tab"
    const val EXTRA_REACTIONS_ONLY = "reactions_only"
}
