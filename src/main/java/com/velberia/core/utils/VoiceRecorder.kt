/*
 * Records voice notes from the microphone. start sets up a MediaRecorder and remembers the output
 * file and start time, and stop ends it and hands back the file with its length. The three fields
 * are set together and cleared together, and isRecording is true exactly while a recorder is held.
 */
package com.velberia.core.utils

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VoiceRecorder @Inject constructor(@ApplicationContext private val context: Context) {
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startedAt = 0L

    val isRecording: Boolean get() = recorder != null

    /** Records the microphone to a new AAC (.m4a) file in the cache directory. */
    fun start() {
        // A second start while recording does nothing and keeps the first recording.
        if (recorder != null) return
        val output = File(context.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        @Suppress("DEPRECATION")
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder.setOutputFile(output.absolutePath)
        mediaRecorder.prepare()
        mediaRecorder.start()
        // Stored only after start succeeds, so a failure in prepare or start leaves the object not
        // recording.
        recorder = mediaRecorder
        file = output
        startedAt = System.currentTimeMillis()
    }

    /**
     * Ends the recording and returns its file and length in ms; (null, 0) when nothing was
     * recording. A recording too short to hold any audio makes MediaRecorder.stop throw; its file
     * is then deleted and null returned with the measured length.
     */
    fun stop(): Pair<File?, Long> {
        val mediaRecorder = recorder ?: return null to 0L
        val durationMs = System.currentTimeMillis() - startedAt
        val output = file
        // Cleared before stop is attempted, so the object reads as idle whatever stop does.
        recorder = null
        file = null
        val stopped = runCatching { mediaRecorder.stop() }.isSuccess
        mediaRecorder.release()
        if (!stopped) output?.delete()
        return (if (stopped) output else null) to durationMs
    }
}
