/*
 * Checks applyFilter on a 2×2 bitmap of one color. At intensity 0 every type returns the input
 * bitmap itself, and at intensity 1 every type but NONE changes the pixel. MONO must give equal
 * red and blue, and the source pixels must stay unchanged.
 */
package com.velberia.core.utils

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageFilterProcessorTest {
    @Test fun intensityZeroKeepsPixelsAndOneAppliesEachFilter() {
        val red = Color.rgb(200, 40, 30)
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(red) }
        for (type in ImageFilterType.entries) {
            val kept = ImageFilterProcessor.applyFilter(bitmap, FilterParams(type, 0f))
            assertSame(bitmap, kept)
            val full = ImageFilterProcessor.applyFilter(bitmap, FilterParams(type, 1f))
            // NONE returns the same instance even at full strength; every other type must move
            // pixel (1,1) away from rgb(200, 40, 30).
            if (type == ImageFilterType.NONE) assertSame(bitmap, full) else assertNotEquals(type.name, red, full.getPixel(1, 1))
        }
        val mono = ImageFilterProcessor.applyFilter(bitmap, FilterParams(ImageFilterType.MONO, 1f)).getPixel(0, 0)
        assertEquals(Color.red(mono), Color.blue(mono))
        assertEquals(red, bitmap.getPixel(0, 0))
    }
}
