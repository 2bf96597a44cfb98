/*
 * Resolves the widget's cached photo path through the Hilt entry point and the Room cache reader,
 * then decodes that file into a Bitmap, blocking the calling thread for the lookup.
 */
package com.velberia.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.velberia.di.WidgetReceiverEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking

/**
 * Loads the widget photo cached in Room; null when nothing usable is cached.
 */
object WidgetRoomLoader {
    fun loadBitmap(context: Context): Bitmap? = runCatching {
        val reader = EntryPointAccessors.fromApplication(
            context.applicationContext,
            WidgetReceiverEntryPoint::class.java,
        ).widgetRoomCacheReader()
        // A null path gives null without decoding, and runCatching turns any thrown failure into
        // null as well.
        runBlocking { reader.getCachedBitmapPath() }?.let { BitmapFactory.decodeFile(it) }
    }.getOrNull()
}
