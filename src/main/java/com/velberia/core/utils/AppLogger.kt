/*
 * Writes info messages to logcat under one shared tag.
 */
package com.velberia.core.utils

import android.util.Log

object AppLogger {
    private const val TAG = "VelbeRia"

    fun i(message: String) {
        Log.i(TAG, message)
    }
}
