/*
 * Notification record; one built without isRead starts out unread.
 */
package com.velberia.domain.model

data class AppNotification(
    val id: String,
    val title: String,
    val message: String,
    val createdAt: Long,
    val isRead: Boolean = false
)
