/*
 * Two values telling whether a voice log entry was sent or received.
 */
package com.velberia.domain.model

enum class VoiceDirection { SENT, RECEIVED }
