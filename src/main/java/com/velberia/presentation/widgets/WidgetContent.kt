package com.velberia.presentation.widgets

/**
 * friendId is the only nullable field, so readers must handle content that has no friend id.
 */
data class WidgetContent(
    val imageUrl: String,
    val caption: String,
    val postId: String,
    val friendName: String,
    val friendId: String?
)
