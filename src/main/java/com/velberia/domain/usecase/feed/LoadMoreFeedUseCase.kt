/*
 * Requests a further feed page by number from FeedRepository, passing the page through as given
 * and returning its Result with the FeedPage.
 */
package com.velberia.domain.usecase.feed

import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPage
import com.velberia.domain.repository.FeedRepository
import javax.inject.Inject

class LoadMoreFeedUseCase @Inject constructor(
    private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(page: Int): Result<FeedPage> =
        feedRepository.loadMoreFeed(page)
}
