package com.velberia.presentation.widgets

import com.velberia.domain.model.AppWidget
import com.velberia.domain.model.FeedPost
import com.velberia.domain.model.Friend

/**
 * friendCount is stored apart from friends, so nothing here keeps it equal to friends.size;
 * managingWidgetId defaults to null.
 */
data class WidgetsUiState(
    val widgets: List<AppWidget> = emptyList(),
    val friends: List<Friend> = emptyList(),
    val feedPosts: List<FeedPost> = emptyList(),
    val friendCount: Int = 0,
    val managingWidgetId: String? = null
)
