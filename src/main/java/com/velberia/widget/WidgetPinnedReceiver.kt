/*
 * Runs on the pin callback: reapplies the saved size preset to every placed widget, syncs the
 * installed status in the background, redraws all widgets and shows a short toast.
 */
package com.velberia.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.velberia.di.WidgetReceiverEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetPinnedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val app = context.applicationContext
        // Constructed directly instead of injected; it opens the same prefs file, so it sees
        // whatever the singleton saved.
        val config = WidgetConfigStore(app).load()
        WidgetSizeHelper.applyPresetToAllWidgets(app, config.widgetSize)

        val entryPoint = EntryPointAccessors.fromApplication(app, WidgetReceiverEntryPoint::class.java)
        // goAsync keeps the broadcast alive until the sync, which runs after onReceive returns, ends.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // The finally calls finish even when the sync throws, so the broadcast is always
            // released.
            try {
                entryPoint.widgetsRepository().syncHomescreenInstalledStatus()
            } finally {
                pendingResult.finish()
            }
        }
        VelbeRiaFriendWidgetProvider.updateAll(app)
        Toast.makeText(app, "Виджет добавлен на рабочий стол", Toast.LENGTH_SHORT).show()
    }
}
