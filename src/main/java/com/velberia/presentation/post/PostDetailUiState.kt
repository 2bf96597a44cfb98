/*
 * Holds the post, comment draft, comments and likes as one immutable value, starting with both
 * loading flags true and no post.
 */
package com.velberia.presentation.post

import com.velberia.domain.model.FeedPost

/**
 * selectedTab is a bare index starting at 0, with no range check here.
 */
data class PostDetailUiState(
    val post: FeedPost? = null,
    val commentText: String = "",
    val isLoading: Boolean = true,
    val isLoadingComments: Boolean = true,
    val selectedTab: Int = 0,
    val comments: List<CommentItem> = emptyList(),
    val likes: List<LikeItem> = emptyList()
)
