/*
 * Feed screen state: cached posts, separate flags for refreshing and for paging, and the
 * notifications sheet with its list.
 */
package com.velberia.presentation.feed

import com.velberia.domain.model.AppNotification
import com.velberia.domain.model.FeedPost

data class FeedUiState(
    val posts: List<FeedPost> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val showNotifications: Boolean = false,
    val notifications: List<AppNotification> = emptyList(),
)
