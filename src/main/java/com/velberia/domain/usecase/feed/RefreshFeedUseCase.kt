/*
 * Refreshes the feed through FeedRepository, using page 0 when the caller gives no page, and
 * returns the repository's Result unchanged.
 */
package com.velberia.domain.usecase.feed

import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPage
import com.velberia.domain.repository.FeedRepository
import javax.inject.Inject

class RefreshFeedUseCase @Inject constructor(
    private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(page: Int = 0): Result<FeedPage> =
        feedRepository.refreshFeed(page)
}
