/*
 * Tells a single photo tap from a double tap on the main thread's Handler. A first tap records its
 * time and schedules onSingleTap 400 ms later; a second tap within that window, e.g. at 300 ms,
 * cancels it, vibrates for 40 ms and runs onDoubleTap instead. All state lives in this object, so
 * every caller shares one tap clock.
 */
package com.velberia.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator

object WidgetPhotoTapHandler {
    private const val DOUBLE_TAP_WINDOW_MS = 400L
    private var lastTapAt = 0L
    private var pendingSingleTap: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    fun onPhotoTap(
        context: Context,
        onSingleTap: () -> Unit,
        onDoubleTap: () -> Unit
    ) {
        val now = System.currentTimeMillis()
        if (now - lastTapAt <= DOUBLE_TAP_WINDOW_MS) {
            pendingSingleTap?.let { handler.removeCallbacks(it) }
            pendingSingleTap = null
            // Reset so a third quick tap starts a new pair rather than counting as another double.
            lastTapAt = 0L
            vibrate(context)
            onDoubleTap()
            return
        }

        lastTapAt = now
        pendingSingleTap?.let { handler.removeCallbacks(it) }
        val runnable = Runnable {
            pendingSingleTap = null
            onSingleTap()
        }
        pendingSingleTap = runnable
        handler.postDelayed(runnable, DOUBLE_TAP_WINDOW_MS)
    }

    private fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
