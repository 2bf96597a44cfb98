/*
 * Holds one immutable post; only telegramFileId is optional, defaulting to null.
 */
package com.velberia.domain.model

data class UserPost(
    val id: String,
    val userId: String,
    val imageUrl: String,
    val caption: String,
    val likeCount: Int,
    val createdAt: Long,
    val telegramFileId: String? = null
)
