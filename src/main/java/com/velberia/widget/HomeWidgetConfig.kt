/*
 * Bundles the image, caption, friend and reaction details that one home widget displays.
 */
package com.velberia.widget

import com.velberia.domain.model.WidgetType

/**
 * Only the first three fields are required; the others default to an unliked, all-friends 2x2
 * widget.
 */
data class HomeWidgetConfig(
    val imageUrl: String,
    val caption: String,
    val friendName: String,
    val friendId: String? = null,
    val selectedFriendIds: List<String> = emptyList(),
    val postId: String = "",
    val widgetType: WidgetType = WidgetType.ALL_FRIENDS,
    val widgetSize: String = "2x2",
    val showHeart: Boolean = true,
    val isLiked: Boolean = false,
    val reactionEmoji: String? = null
)
