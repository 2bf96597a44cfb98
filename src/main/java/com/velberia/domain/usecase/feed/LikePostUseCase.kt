/*
 * Likes a post by its id through FeedRepository, returning the repository's Result holding the
 * FeedPost it reports back.
 */
package com.velberia.domain.usecase.feed

import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPost
import com.velberia.domain.repository.FeedRepository
import javax.inject.Inject

class LikePostUseCase @Inject constructor(
    private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(postId: String): Result<FeedPost> =
        feedRepository.likePost(postId)
}
