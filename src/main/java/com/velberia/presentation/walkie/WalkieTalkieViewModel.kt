/*
 * Drives a push-to-talk screen. Holding the button records through VoiceRecorder. Releasing either
 * discards the file or appends a SENT entry to WalkieTalkieStore, then a RECEIVED entry for the
 * same file. One StateFlow of WalkieTalkieUiState holds everything the screen shows; it is fed by
 * the friends and log flows collected in init and by each action method, while one-off messages go
 * out on a SharedFlow. A recording exists only if onPressStart ran with permission before
 * onPressEnd. Playback is tracked by log id so the player's end callback can clear it.
 */
package com.velberia.presentation.walkie

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.core.utils.MediaVolumeHelper
import com.velberia.core.utils.PlatformActions
import com.velberia.core.utils.VoicePlayer
import com.velberia.core.utils.VoiceRecorder
import com.velberia.data.local.WalkieTalkieStore
import com.velberia.domain.model.VoiceDirection
import com.velberia.domain.model.VoiceLogEntry
import com.velberia.domain.repository.FriendsRepository
import com.velberia.presentation.common.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WalkieTalkieViewModel @Inject constructor(
    private val friendsRepository: FriendsRepository,
    private val walkieTalkieStore: WalkieTalkieStore,
    private val voiceRecorder: VoiceRecorder,
    private val voicePlayer: VoicePlayer,
    private val mediaVolumeHelper: MediaVolumeHelper,
    private val platformActions: PlatformActions,
) : ViewModel() {

    /**
     * Every change goes through update, so the collectors, the timer and the player callback each
     * apply their change to the latest state.
     */
    private val _uiState = MutableStateFlow(WalkieTalkieUiState())
    val uiState: StateFlow<WalkieTalkieUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while the screen is not collecting is dropped.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    private var timerJob: Job? = null
    /**
     * Wall-clock start of the current recording; elapsed seconds are derived from it rather than
     * by counting ticks, so late ticks cause no drift.
     */
    private var recordingStartedAt: Long = 0L

    init {
        // Clears playingLogId only if the ended clip is still marked; if B is playing when A's end
        // arrives, B stays marked.
        voicePlayer.setOnPlaybackEnded { id ->
            _uiState.update { current ->
                current.copy(playingLogId = if (current.playingLogId == id) null else current.playingLogId)
            }
        }

        viewModelScope.launch {
            friendsRepository.observeFriends().collect { friends ->
                val friend = friends.firstOrNull() ?: return@collect
                _uiState.update {
                    it.copy(friendName = friend.name, friendAvatarUrl = friend.avatarUrl)
                }
            }
        }

        viewModelScope.launch {
            walkieTalkieStore.observeLogs().collect { logs ->
                _uiState.update { it.copy(logs = logs) }
            }
        }
    }

    fun refreshVolumeWarning() {
        _uiState.update {
            val low = mediaVolumeHelper.isMediaVolumeLow()
            // A dismissal holds for the life of this ViewModel: once volumeWarningDismissed is
            // set, low volume shows no warning.
            it.copy(showLowVolumeWarning = low && !it.volumeWarningDismissed)
        }
    }

    fun onMicPermissionResult(granted: Boolean) {
        // The two flags are always opposite after a result; needsMicPermission is what asks the
        // screen to request again.
        _uiState.update { it.copy(hasMicPermission = granted, needsMicPermission = !granted) }
        if (!granted) {
            viewModelScope.launch {
                _events.emit(UiEvent.Snackbar("Нужен доступ к микрофону для рации"))
            }
        }
    }

    fun onPressStart() {
        // Without permission a press only flags the request; no recording or timer starts.
        if (!_uiState.value.hasMicPermission) {
            _uiState.update { it.copy(needsMicPermission = true) }
            return
        }
        // Ignores a second press while recording, which would otherwise restart the recorder and
        // reset the start time.
        if (voiceRecorder.isRecording) return

        recordingStartedAt = System.currentTimeMillis()
        voiceRecorder.start()
        _uiState.update { it.copy(isTalking = true, recordingSeconds = 0) }

        // Cancels any leftover timer so two loops never write recordingSeconds at once.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (true) {
                delay(1_000)
                // Started at 10 000 ms and ticking at 12 300 ms gives 2; integer division
                // truncates.
                val elapsed = ((System.currentTimeMillis() - recordingStartedAt) / 1_000).toInt()
                _uiState.update { it.copy(recordingSeconds = elapsed) }
            }
        }
    }

    fun onPressEnd(send: Boolean) {
        // The timer stops first so no tick can set recordingSeconds after the reset below.
        timerJob?.cancel()
        timerJob = null

        // A release with no active recording, such as after a denied press, only resets the
        // talking state.
        if (!voiceRecorder.isRecording) {
            _uiState.update { it.copy(isTalking = false, recordingSeconds = 0) }
            return
        }

        val (file, durationMs) = voiceRecorder.stop()
        _uiState.update { it.copy(isTalking = false, recordingSeconds = 0) }

        // A cancelled press keeps nothing: its file is deleted.
        if (!send) {
            file?.delete()
            return
        }
        // Short holds count as taps: 399 ms is dropped with a hint, while 400 ms is sent.
        if (durationMs < 400) {
            file?.delete()
            viewModelScope.launch {
                _events.emit(UiEvent.Snackbar("Удерживайте кнопку, чтобы говорить"))
            }
            return
        }

        // Captured before launching, so both entries use the name at release time even if the
        // friend flow updates during the delay.
        val friendName = _uiState.value.friendName
        // May be null if the recorder returned no file; the entry is still logged, but
        // toggleLogPlayback ignores it.
        val path = file?.absolutePath
        viewModelScope.launch {
            walkieTalkieStore.appendLog(
                VoiceLogEntry(
                    id = UUID.randomUUID().toString(),
                    direction = VoiceDirection.SENT,
                    friendName = friendName,
                    filePath = path,
                    durationMs = durationMs,
                    timestamp = System.currentTimeMillis(),
                ),
            )
            _events.emit(UiEvent.Snackbar("Голосовое отправлено $friendName"))

            // Simulated reply: logs the same recording as received from the friend
            delay(1_500)
            walkieTalkieStore.appendLog(
                VoiceLogEntry(
                    id = UUID.randomUUID().toString(),
                    direction = VoiceDirection.RECEIVED,
                    friendName = friendName,
                    filePath = path,
                    durationMs = durationMs.coerceAtMost(3_000L),
                    timestamp = System.currentTimeMillis(),
                ),
            )
            _events.emit(UiEvent.Snackbar("$friendName ответила голосом"))
        }
    }

    fun dismissVolumeWarning() {
        _uiState.update { it.copy(volumeWarningDismissed = true, showLowVolumeWarning = false) }
    }

    fun openVolumeSettings() {
        platformActions.openSoundSettings()
        refreshVolumeWarning()
    }

    fun openLogs() {
        _uiState.update { it.copy(showLogsSheet = true) }
    }

    fun closeLogs() {
        _uiState.update { it.copy(showLogsSheet = false) }
    }

    fun showInfo() {
        _uiState.update { it.copy(showInfoDialog = true) }
    }

    fun hideInfo() {
        _uiState.update { it.copy(showInfoDialog = false) }
    }

    fun toggleLogPlayback(entry: VoiceLogEntry) {
        val path = entry.filePath ?: return
        // Tapping the playing entry stops it; tapping any other entry starts it.
        if (_uiState.value.playingLogId == entry.id) {
            voicePlayer.stop()
            _uiState.update { it.copy(playingLogId = null) }
        } else {
            voicePlayer.play(entry.id, path)
            _uiState.update { it.copy(playingLogId = entry.id) }
        }
    }

    fun stopPlayback() {
        voicePlayer.stop()
        _uiState.update { it.copy(playingLogId = null) }
    }

    /**
     * The player stops before the store is cleared, and playingLogId is reset afterwards, so no
     * removed entry stays marked.
     */
    fun clearLogs() {
        viewModelScope.launch {
            voicePlayer.stop()
            walkieTalkieStore.clearLogs()
            _uiState.update { it.copy(playingLogId = null) }
            _events.emit(UiEvent.Snackbar("Журнал очищен"))
        }
    }

    /**
     * Stops the recorder without the isRecording check used in onPressEnd; a recording in progress
     * is neither logged nor deleted here.
     */
    override fun onCleared() {
        timerJob?.cancel()
        voiceRecorder.stop()
        voicePlayer.stop()
        super.onCleared()
    }
}
