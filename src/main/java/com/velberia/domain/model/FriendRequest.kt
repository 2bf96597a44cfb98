/*
 * Holds a friend request's id, name, avatar and invite code, timestamped at creation.
 */
package com.velberia.domain.model

/**
 * If omitted, createdAt is the current epoch milliseconds at construction.
 */
data class FriendRequest(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val inviteCode: String,
    val createdAt: Long = System.currentTimeMillis()
)
