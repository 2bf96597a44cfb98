/*
 * Converts widget size presets between cell counts, dp sizes and AppWidgetManager option bundles,
 * and rounds widget bitmaps. A preset becomes a fixed dp size that is either pushed to every
 * placed VelbeRiaFriendWidgetProvider widget or used to snap a host-reported size to the nearest
 * preset.
 */
package com.velberia.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import kotlin.math.max
import kotlin.math.roundToInt

object WidgetSizeHelper {

    private const val CELL_DP = 70
    private const val CELL_MARGIN_DP = 30

    /**
     * Each cell adds 70 dp and 30 dp is taken off once, so 2 cells give 110 dp, 3 give 180 and 4
     * give 250.
     */
    fun cellsToDp(cells: Int): Int = cells * CELL_DP - CELL_MARGIN_DP

    fun presetToDp(preset: WidgetSizePresets.Preset): Pair<Int, Int> =
        cellsToDp(preset.widthCells) to cellsToDp(preset.heightCells)

    /**
     * Min and max are set equal so the size is fixed, and an unknown id falls back through byId to
     * the first preset.
     */
    fun optionsForPreset(presetId: String): Bundle {
        val preset = WidgetSizePresets.byId(presetId)
        val (w, h) = presetToDp(preset)
        return Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, w)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, w)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, h)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, h)
        }
    }

    fun applyPresetToAllWidgets(context: Context, presetId: String) {
        val mgr = AppWidgetManager.getInstance(context)
        val cn = ComponentName(context, VelbeRiaFriendWidgetProvider::class.java)
        val ids = mgr.getAppWidgetIds(cn)
        // With no placed widgets, the bundle is never built.
        if (ids.isEmpty()) return
        val options = optionsForPreset(presetId)
        for (id in ids) {
            mgr.updateAppWidgetOptions(id, options)
        }
    }

    fun snapOptions(options: Bundle): Bundle {
        // A missing minimum is read as the two-cell size of 110 dp.
        val w = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, cellsToDp(2))
        val h = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, cellsToDp(2))
        val preset = WidgetSizePresets.nearestPreset(w, h)
        val (sw, sh) = presetToDp(preset)
        // Returns the caller's own bundle when it already matches, and otherwise a copy with the
        // snapped sizes.
        if (w == sw && h == sh) return options
        return Bundle(options).apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, sw)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, sw)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, sh)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, sh)
        }
    }

    fun presetFromOptions(options: Bundle): WidgetSizePresets.Preset {
        val w = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, cellsToDp(2))
        val h = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, cellsToDp(2))
        return WidgetSizePresets.nearestPreset(w, h)
    }

    fun cornerRadiusDp(preset: WidgetSizePresets.Preset): Float {
        val dim = max(preset.widthCells, preset.heightCells)
        // The larger side decides, so 4x2 gets 30 just like 4x4.
        return when (dim) {
            2 -> 22f
            3 -> 26f
            else -> 30f
        }
    }

    fun roundBitmap(source: Bitmap, cornerRadiusPx: Float): Bitmap {
        // ARGB_8888 keeps an alpha channel so the cut-off corners stay transparent.
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // The rounded shape must be drawn first as a mask, because SRC_IN then keeps source pixels
        // only where the mask is opaque.
        canvas.drawRoundRect(rect, cornerRadiusPx, cornerRadiusPx, paint)
        paint.xfermode = PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN,
        )
        canvas.drawBitmap(source, 0f, 0f, paint)
        return output
    }

    /**
     * Rounds to the nearest pixel, so 22 dp at density 2.75 gives 60.5 and then 61.
     */
    fun dpToPx(dp: Float, density: Float): Int = (dp * density).roundToInt()
}
