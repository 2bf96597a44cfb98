/*
 * Request body that names the single post a like call targets.
 */
package com.velberia.data.remote.dto

data class LikeRequestDto(
    val postId: String
)
