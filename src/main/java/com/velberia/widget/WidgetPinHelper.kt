/*
 * Asks the launcher to pin the friend widget, passing size options built from a preset and a
 * broadcast PendingIntent that reaches WidgetPinnedReceiver once the pin goes through.
 */
package com.velberia.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WidgetPinHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun isPinSupported(): Boolean =
        AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported

    /**
     * Returns false without asking when pinning is unsupported; otherwise returns the launcher's
     * answer, which means the request was sent, not that a widget was placed.
     */
    fun requestPinWidget(widgetSize: String = "2x2"): Boolean {
        if (!isPinSupported()) return false
        val manager = AppWidgetManager.getInstance(context)
        val provider = ComponentName(context, VelbeRiaFriendWidgetProvider::class.java)
        val extras = WidgetSizeHelper.optionsForPreset(widgetSize)
        // The fixed request code and intent make every request reuse one PendingIntent, which
        // FLAG_UPDATE_CURRENT refreshes.
        val callbackIntent = PendingIntent.getBroadcast(
            context,
            PIN_REQUEST_CODE,
            Intent(context, WidgetPinnedReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return manager.requestPinAppWidget(provider, extras, callbackIntent)
    }

    companion object {
        private const val PIN_REQUEST_CODE = 42001
    }
}
