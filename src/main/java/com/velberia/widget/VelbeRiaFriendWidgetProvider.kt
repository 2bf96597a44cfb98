/*
 * Draws a home-screen widget that shows a room image with a caption, a heart and a reaction. While
 * a menu flag in WidgetConfigStore is set, it shows a panel of action buttons instead. Updates,
 * size changes and enabling all end in updateWidget, which reads the store, picks one of the two
 * layouts and binds click intents that go to WidgetActionReceiver. The menu flag and the size
 * preset live in one store with no widget id, so every instance reads the same values. updateAll
 * lets other code start the same redraw by broadcasting an update for every current widget id.
 */
package com.velberia.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import com.velberia.R
import com.velberia.di.WidgetReceiverEntryPoint

import dagger.hilt.android.EntryPointAccessors

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VelbeRiaFriendWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // goAsync keeps the broadcast alive after onUpdate returns, so the IO coroutine can still
        // fetch images and push views.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                appWidgetIds.forEach { widgetId ->
                    updateWidget(context, appWidgetManager, widgetId)
                }
            } finally {
                // Runs in finally, so the pending broadcast is released even when updateWidget
                // throws for one of the ids.
                pendingResult.finish()
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        // Writing the options back raises this callback again; comparing against the snapped
        // values lets that second pass skip the write once they match.
        val snapped = WidgetSizeHelper.snapOptions(newOptions)
        if (newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) != snapped.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ||
            newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) != snapped.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        ) {
            appWidgetManager.updateAppWidgetOptions(appWidgetId, snapped)
        }

        val preset = WidgetSizeHelper.presetFromOptions(snapped)
        val appContext = context.applicationContext
        val store = WidgetConfigStore(appContext)
        val current = store.load()
        // The store is loaded without a widget id, so the size preset is shared by every widget.
        // It is saved only when its cell size changes, so "4x4_split" is not rewritten as "4x4".
        if (WidgetSizePresets.byId(current.widgetSize).let { it.widthCells != preset.widthCells || it.heightCells != preset.heightCells }) {
            store.save(current.copy(widgetSize = preset.id))
        }
        // Redrawn through onUpdate, so the image loads on its IO coroutine, off the main thread.
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
    }

    /**
     * Called for the first instance: the stored preset is pushed to all widgets before they are
     * redrawn, so the layout and the stored size agree.
     */
    override fun onEnabled(context: Context) {
        val appContext = context.applicationContext
        val config = WidgetConfigStore(appContext).load()
        WidgetSizeHelper.applyPresetToAllWidgets(context, config.widgetSize)
        updateAll(context)
    }

    /**
     * The menu flag is shared, so it is cleared here; otherwise the remaining widgets would keep
     * showing the action panel.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val appContext = context.applicationContext
        val configStore = WidgetConfigStore(appContext)
        configStore.setMenuOpen(false)

        val entryPoint = EntryPointAccessors.fromApplication(
            appContext,
            WidgetReceiverEntryPoint::class.java,
        )
        CoroutineScope(Dispatchers.IO).launch {
            entryPoint.widgetsRepository().syncHomescreenInstalledStatus()
        }
    }

    companion object {
        /**
         * Goes through a broadcast rather than calling updateWidget directly, so drawing runs in
         * onUpdate's IO coroutine. With no placed widgets nothing is sent.
         */
        fun updateAll(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val component = ComponentName(context, VelbeRiaFriendWidgetProvider::class.java)
            val ids = manager.getAppWidgetIds(component)
            if (ids.isNotEmpty()) {
                val updateIntent = Intent(context, VelbeRiaFriendWidgetProvider::class.java).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                }
                context.sendBroadcast(updateIntent)
            }
        }

        /**
         * May block on disk or network through the bitmap loaders, so it expects a background
         * thread. When the menu flag is set, the photo layout is skipped entirely.
         */
        fun updateWidget(
            context: Context,
            manager: AppWidgetManager,
            widgetId: Int,
        ) {
            val appContext = context.applicationContext
            val configStore = WidgetConfigStore(appContext)
            val config = configStore.load()
            val options = manager.getAppWidgetOptions(widgetId)

            if (configStore.isMenuOpen()) {
                bindActionsWidget(context, manager, widgetId)
                return
            }

            val views = RemoteViews(context.packageName, R.layout.widget_friend)
            val density = context.resources.displayMetrics.density
            val preset = WidgetSizeHelper.presetFromOptions(options)

            // Converts the preset's dp radius to pixels for rounding, e.g. 12 dp at density 3.0
            // gives 36 px.
            val cornerPx = WidgetSizeHelper.cornerRadiusDp(preset) * density
            // The locally stored room image wins; the configured URL is only loaded as a fallback
            val bitmap = WidgetRoomLoader.loadBitmap(context)?.let { raw ->
                WidgetSizeHelper.roundBitmap(raw, cornerPx)
            } ?: loadBitmap(config.imageUrl)?.let { fallback ->
                WidgetSizeHelper.roundBitmap(fallback, cornerPx)
            }
            if (bitmap != null) {
                views.setImageViewBitmap(R.id.widget_image, bitmap)
            } else {
                // Shown when neither the stored room image nor the URL yields a decodable bitmap.
                views.setImageViewResource(R.id.widget_image, R.drawable.widget_preview)
            }

            views.setTextViewText(R.id.widget_caption, config.caption)

            views.setViewVisibility(
                R.id.widget_heart,
                if (config.showHeart) View.VISIBLE else View.GONE,
            )
            // The icon is chosen even when the heart is hidden, so turning showHeart on later
            // needs no extra step.
            views.setImageViewResource(
                R.id.widget_heart,
                if (config.isLiked) R.drawable.ic_widget_heart else R.drawable.ic_widget_heart_outline,
            )

            // setViewVisibility returns Unit, which is non-null, so the run branch fires only when
            // reactionEmoji is null.
            config.reactionEmoji?.let { emoji ->
                views.setTextViewText(R.id.widget_reaction, emoji)
                views.setViewVisibility(R.id.widget_reaction, View.VISIBLE)
            } ?: run {
                views.setViewVisibility(R.id.widget_reaction, View.GONE)
            }

            // Request codes are unique per widget and action
            views.setOnClickPendingIntent(
                R.id.widget_root,
                actionPendingIntent(context, WidgetIntents.ACTION_PHOTO_TAP, widgetId * 10),
            )

            // Replaces the whole view tree for this id, which also drops the action panel if it
            // was shown before.
            manager.updateAppWidget(widgetId, views)
        }

        /**
         * Request codes follow widgetId * 10 + n. For widget 7 the photo tap uses 70 and the five
         * buttons use 71 to 75, so their PendingIntents never overwrite each other. A tap on the
         * panel background closes the menu.
         */
        private fun bindActionsWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
        ) {
            val views = RemoteViews(context.packageName, R.layout.widget_actions)
            views.setOnClickPendingIntent(
                R.id.action_camera,
                actionPendingIntent(context, WidgetIntents.ACTION_CAMERA, appWidgetId * 10 + 1),
            )
            views.setOnClickPendingIntent(
                R.id.action_walkie,
                actionPendingIntent(context, WidgetIntents.ACTION_WALKIE, appWidgetId * 10 + 2),
            )
            views.setOnClickPendingIntent(
                R.id.action_heart,
                actionPendingIntent(context, WidgetIntents.ACTION_HEART, appWidgetId * 10 + 3),
            )
            views.setOnClickPendingIntent(
                R.id.action_expand,
                actionPendingIntent(context, WidgetIntents.ACTION_EXPAND, appWidgetId * 10 + 4),
            )
            views.setOnClickPendingIntent(
                R.id.widget_actions_root,
                actionPendingIntent(context, WidgetIntents.ACTION_CLOSE_MENU, appWidgetId * 10 + 5),
            )
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * Intents differ only in action and carry no widget id, so the receiver acts on the shared
         * store. FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same code and
         * action instead of creating another.
         */
        private fun actionPendingIntent(
            context: Context,
            action: String,
            requestCode: Int,
        ): PendingIntent {
            val intent = Intent(context, WidgetActionReceiver::class.java).apply {
                this.action = action
            }
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        private fun loadBitmap(url: String): Bitmap? {
            if (url.startsWith("file://")) {
                val path = runCatching { Uri.parse(url).path }.getOrNull() ?: return null
                return runCatching { BitmapFactory.decodeFile(path) }.getOrNull()
            }
            if (url.startsWith("tg://")) return null
            return runCatching {
                URL(url).openConnection().apply {
                    // Both the connect and the read are capped at 8000 ms, which bounds how long
                    // one widget can hold the update coroutine.
                    connectTimeout = 8000
                    readTimeout = 8000
                }.getInputStream().use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
        }
    }
}
