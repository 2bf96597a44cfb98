/*
 * Upload reply that wraps the single feed post the server created.
 */
package com.velberia.data.remote.dto

data class UploadResponseDto(
    val post: FeedPostDto
)
