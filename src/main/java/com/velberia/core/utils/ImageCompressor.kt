/*
 * Produces a size-bounded JPEG copy of an image. A bounds-only decode reads its dimensions, a
 * subsampled decode loads it, and a final scale fits the limits. The result is written to a new
 * cache file, whose File is returned.
 */
package com.velberia.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class ImageCompressor @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Decodes the image, scales it down (never up) to fit maxWidth by maxHeight keeping its aspect
     * ratio, and writes it as a JPEG into the cache directory.
     */
    suspend fun compress(
        sourceUri: Uri,
        maxWidth: Int = 1280,
        maxHeight: Int = 1280,
        quality: Int = 85
    ): File = withContext(Dispatchers.IO) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(sourceUri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // A power-of-two subsample keeps large photos from being decoded at full size.
        var sample = 1
        // Doubles while both sides would still be at least the limit after another halving, so the
        // decode never drops below maxWidth by maxHeight; e.g. 4000x3000 with 1280 limits stops at
        // 2, decoding 2000x1500.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        val decoded = context.contentResolver.openInputStream(sourceUri)
            ?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
            ?: throw IllegalStateException("Cannot decode image")
        // E.g. 2000x1500 gives min(1, 0.64, 0.853) = 0.64 and a 1280x960 result; an image already
        // within the limits keeps scale 1 and is written as decoded.
        val scale = minOf(1f, maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1), (decoded.height * scale).toInt().coerceAtLeast(1), true)
        } else decoded
        val file = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        // The scaled copy is freed only when it is a separate bitmap; decoded is always freed.
        if (scaled !== decoded) scaled.recycle()
        decoded.recycle()
        file
    }
}
