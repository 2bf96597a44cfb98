/*
 * Reports whether the music stream volume is low.
 */
package com.velberia.core.utils

import android.content.Context
import android.media.AudioManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaVolumeHelper @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Low means below a quarter of the maximum media (music stream) volume, muted included.
     */
    fun isMediaVolumeLow(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Integer test without division: with a maximum of 15, volume 3 gives 12 < 15 (low) and
        // volume 4 gives 16 (not low).
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 4 < max
    }
}
