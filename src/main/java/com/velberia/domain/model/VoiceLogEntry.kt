/*
 * Records one voice exchange with a friend; filePath may be null.
 */
package com.velberia.domain.model

data class VoiceLogEntry(
    val id: String,
    val direction: VoiceDirection,
    val friendName: String,
    val filePath: String?,
    val durationMs: Long,
    val timestamp: Long
)
