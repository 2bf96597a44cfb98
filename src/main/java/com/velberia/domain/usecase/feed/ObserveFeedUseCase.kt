/*
 * Exposes FeedRepository's feed stream as-is; invoke need not suspend, since collecting the
 * returned Flow is what delivers the post lists.
 */
package com.velberia.domain.usecase.feed

import com.velberia.domain.model.FeedPost
import com.velberia.domain.repository.FeedRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveFeedUseCase @Inject constructor(
    private val feedRepository: FeedRepository
) {
    operator fun invoke(): Flow<List<FeedPost>> =
        feedRepository.observeFeed()
}
