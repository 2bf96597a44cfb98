/*
 * Body for addComment, which names the target post as post_id and carries the text.
 */
package com.velberia.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentRequestDto(
    @SerializedName("post_id")
    val postId: String,
    val text: String,
)
