/*
 * Immutable snapshot of the walkie-talkie screen; every property is a val, so a change means
 * building a new instance with copy().
 */
package com.velberia.presentation.walkie

import com.velberia.domain.model.VoiceLogEntry

/**
 * Every field has a default, so the no-argument constructor gives an idle state: not talking, no
 * mic permission, zero seconds, no logs, nothing open, playingLogId null.
 */
data class WalkieTalkieUiState(
    val friendName: String = "Zeynep",
    val friendAvatarUrl: String = "https://picsum.photos/seed/velberia-zeynep/200/200",
    val isTalking: Boolean = false,
    val hasMicPermission: Boolean = false,
    val showLowVolumeWarning: Boolean = false,
    val volumeWarningDismissed: Boolean = false,
    val recordingSeconds: Int = 0,
    val logs: List<VoiceLogEntry> = emptyList(),
    val showLogsSheet: Boolean = false,
    val showInfoDialog: Boolean = false,
    val playingLogId: String? = null,
    val needsMicPermission: Boolean = false
)
