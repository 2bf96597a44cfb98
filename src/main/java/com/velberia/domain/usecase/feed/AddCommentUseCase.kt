/*
 * Adds a comment with the given text to a post by passing both values to FeedRepository and
 * returning its Result unchanged.
 */
package com.velberia.domain.usecase.feed

import com.velberia.core.utils.Result
import com.velberia.domain.model.Comment
import com.velberia.domain.repository.FeedRepository
import javax.inject.Inject

class AddCommentUseCase @Inject constructor(
    private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(postId: String, text: String): Result<Comment> =
        feedRepository.addComment(postId, text)
}
