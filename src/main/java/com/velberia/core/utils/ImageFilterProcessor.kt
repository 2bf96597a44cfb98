/*
 * Applies one of the colour filters to a bitmap, pixel by pixel. matrixFor picks the 3x4 matrix
 * for the filter type, and applyFilter runs each pixel's r, g and b through it. Each channel then
 * moves from its own value toward the filtered one by the intensity.
 */
package com.velberia.core.utils

import android.graphics.Bitmap

object ImageFilterProcessor {
    /**
     * Each filter is a colour matrix on r, g, b (three rows of r, g, b factors and an offset);
     * alpha is kept.
     */
    private fun matrixFor(type: ImageFilterType): FloatArray? = when (type) {
        ImageFilterType.NONE -> null
        ImageFilterType.MONO -> floatArrayOf(
            0.299f, 0.587f, 0.114f, 0f,
            0.299f, 0.587f, 0.114f, 0f,
            0.299f, 0.587f, 0.114f, 0f
        )
        ImageFilterType.SEPIA -> floatArrayOf(
            0.393f, 0.769f, 0.189f, 0f,
            0.349f, 0.686f, 0.168f, 0f,
            0.272f, 0.534f, 0.131f, 0f
        )
        // Saturation 1.6 around the luminance weights.
        ImageFilterType.VIVID -> floatArrayOf(
            1.420f, -0.352f, -0.068f, 0f,
            -0.179f, 1.247f, -0.068f, 0f,
            -0.179f, -0.352f, 1.531f, 0f
        )
        ImageFilterType.WARM -> floatArrayOf(
            1.12f, 0f, 0f, 10f,
            0f, 1.03f, 0f, 4f,
            0f, 0f, 0.85f, 0f
        )
    }

    /**
     * Returns a new bitmap that blends the original with the filtered colours by intensity
     * (clamped to 0..1); NONE or intensity 0 returns the given bitmap itself.
     */
    fun applyFilter(bitmap: Bitmap, params: FilterParams): Bitmap {
        val m = matrixFor(params.filterType) ?: return bitmap
        val t = params.intensity.coerceIn(0f, 1f)
        if (t == 0f) return bitmap
        val width = bitmap.width
        val result = Bitmap.createBitmap(width, bitmap.height, Bitmap.Config.ARGB_8888)
        val row = IntArray(width)
        // One row at a time, so a large photo needs no second full-size pixel array.
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1)
            for (x in 0 until width) {
                val c = row[x]
                val r = (c shr 16 and 0xFF).toFloat()
                val g = (c shr 8 and 0xFF).toFloat()
                val b = (c and 0xFF).toFloat()
                fun channel(i: Int, own: Float): Int {
                    // Row i starts at index 0, 4 or 8 for red, green and blue; the fourth entry is
                    // a constant offset, as in WARM's +10 on red.
                    val filtered = m[i] * r + m[i + 1] * g + m[i + 2] * b + m[i + 3]
                    // Linear blend, clamped to a byte: MONO on pure red (255, 0, 0) filters each
                    // channel to 76.2, so at intensity 0.5 red becomes 255 + (76.2 - 255) * 0.5 =
                    // 165 and green becomes 38.
                    return (own + (filtered - own) * t).toInt().coerceIn(0, 255)
                }
                // The mask keeps the source alpha byte; the three channels are packed back in ARGB
                // order.
                row[x] = (c and 0xFF000000.toInt()) or (channel(0, r) shl 16) or (channel(4, g) shl 8) or channel(8, b)
            }
            result.setPixels(row, 0, width, 0, y, width, 1)
        }
        return result
    }
}
