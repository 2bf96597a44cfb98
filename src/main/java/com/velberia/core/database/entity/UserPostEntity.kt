package com.velberia.core.database.entity

/**
 * telegramFileId is optional and defaults to null; imageUrl is always required.
 */
data class UserPostEntity(
    val id: String,
    val userId: String,
    val imageUrl: String,
    val telegramFileId: String? = null,
    val caption: String,
    val likeCount: Int,
    val createdAt: Long,
)
