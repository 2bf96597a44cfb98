/*
 * Holds one page of feed posts and whether more follow.
 */
package com.velberia.domain.model

data class FeedPage(
    val posts: List<FeedPost>,
    val hasMore: Boolean
)
