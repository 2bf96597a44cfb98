/*
 * One comment as returned by getComments and addComment, with Gson mapping the snake_case JSON
 * keys onto these fields.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentDto(
    val id: String,
    @SerializedName("post_id")
    val postId: String,
    @SerializedName("user_id")
    val userId: String,
    val username: String,
    val text: String,
    @SerializedName("created_at")
    val createdAt: Long,
)
