/*
 * Plays voice clips from file paths and reports the finished clip's id through one listener.
 */
package com.velberia.core.utils

import android.content.Context
import android.media.MediaPlayer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Plays one clip at a time; starting another stops the current one.
 */
@Singleton
class VoicePlayer @Inject constructor(@ApplicationContext private val context: Context) {
    private var player: MediaPlayer? = null
    private var onPlaybackEnded: (String) -> Unit = {}

    fun setOnPlaybackEnded(listener: (String) -> Unit) {
        onPlaybackEnded = listener
    }

    fun play(id: String, path: String) {
        // Releases any current player first, so only one MediaPlayer exists at a time.
        stop()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnCompletionListener {
            // Releases the player before the listener runs, so the listener sees nothing playing
            // and may start the next clip.
            stop()
            onPlaybackEnded(id)
        }
        mediaPlayer.setDataSource(path)
        mediaPlayer.prepare()
        mediaPlayer.start()
    }

    fun stop() {
        player?.release()
        player = null
    }
}
