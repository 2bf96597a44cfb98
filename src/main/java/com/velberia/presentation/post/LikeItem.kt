/*
 * Immutable value describing one user's like, with its time as a Long.
 */
package com.velberia.presentation.post

data class LikeItem(
    val id: String,
    val username: String,
    val avatarUrl: String,
    val likedAt: Long
)
