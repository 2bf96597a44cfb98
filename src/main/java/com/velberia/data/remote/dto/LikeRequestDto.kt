package com.velberia.data.remote.dto

// ── Request DTOs ────────────────────────────────────────────────────────

data class LikeRequestDto(
    val postId: String
)
