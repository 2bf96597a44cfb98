/*
 * One comment on a post, with the author's name stored beside userId.
 */
package com.velberia.domain.model

data class Comment(
    val id: String,
    val postId: String,
    val userId: String,
    val username: String,
    val text: String,
    val createdAt: Long
)
