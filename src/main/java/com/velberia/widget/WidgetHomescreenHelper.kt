package com.velberia.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

object WidgetHomescreenHelper {

    /**
     * True when at least one instance of VelbeRiaFriendWidgetProvider is placed. Other widget
     * providers are not counted.
     */
    fun isHomescreenWidgetInstalled(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(
            ComponentName(context, VelbeRiaFriendWidgetProvider::class.java)
        )
        return ids.isNotEmpty()
    }
}
