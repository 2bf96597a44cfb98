/*
 * Holds the fixed widget size presets in cells and finds one by id or by nearest dp size, which is
 * measured with WidgetSizeHelper.cellsToDp.
 */
package com.velberia.widget

import kotlin.math.abs

/**
 * Widget size presets expressed as cell counts.
 * Converted to dp through [WidgetSizeHelper.cellsToDp].
 */
object WidgetSizePresets {

    enum class PreviewStyle {
        TWO_BY_TWO,
        THREE_BY_THREE,
        FOUR_BY_FOUR,
        FOUR_BY_TWO,
        FOUR_BY_FOUR_SPLIT,
    }

    data class Preset(
        val id: String,
        val label: String,
        val widthCells: Int,
        val heightCells: Int,
        val previewStyle: PreviewStyle,
    )

    /**
     * Order matters: the first entry is the fallback, and since minByOrNull keeps the first tie,
     * nearestPreset returns 4x4 and never 4x4_split.
     */
    private val all = listOf(
        Preset("2x2", "2x2", 2, 2, PreviewStyle.TWO_BY_TWO),
        Preset("3x3", "3x3", 3, 3, PreviewStyle.THREE_BY_THREE),
        Preset("4x4", "4x4", 4, 4, PreviewStyle.FOUR_BY_FOUR),
        Preset("4x2", "4x2", 4, 2, PreviewStyle.FOUR_BY_TWO),
        Preset("4x4_split", "4x4", 4, 4, PreviewStyle.FOUR_BY_FOUR_SPLIT),
    )

    fun getAll(): List<Preset> = all

    fun byId(id: String): Preset = all.firstOrNull { it.id == id } ?: all.first()

    fun displayLabel(id: String): String = byId(id).label

    fun nearestPreset(widthDp: Int, heightDp: Int): Preset {
        // Height is raised to at least 1 so a zero height does not divide by zero.
        val ratio = widthDp.toFloat() / heightDp.coerceAtLeast(1)
        // Nearly square sizes only snap to square presets
        val preferSquare = ratio in 0.85f..1.15f
        val candidates = if (preferSquare) {
            all.filter { it.widthCells == it.heightCells }
        } else {
            all
        }
        // The score is the sum of the width and height gaps. For example, 200x190 dp is nearly
        // square, so only square presets compete: 3x3 scores 30 and 4x4 scores 110.
        return candidates.minByOrNull { preset ->
            abs(WidgetSizeHelper.cellsToDp(preset.widthCells) - widthDp) +
                abs(WidgetSizeHelper.cellsToDp(preset.heightCells) - heightDp)
        } ?: all.first()
    }
}
