/*
 * Outcome of one sync run: a feed item count paired with a syncedAt timestamp.
 */
package com.velberia.data.sync

data class SyncResult(
    val feedCount: Int,
    val syncedAt: Long
)
