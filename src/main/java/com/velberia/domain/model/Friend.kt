/*
 * Holds a friend's identity, invite code, last poke time and online flag.
 */
package com.velberia.domain.model

data class Friend(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val inviteCode: String = "",
    val lastPokedAt: Long? = null,
    val isOnline: Boolean = false
)
