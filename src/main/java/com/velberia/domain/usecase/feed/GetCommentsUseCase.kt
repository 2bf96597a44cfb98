/*
 * Fetches a post's comments in one suspend call, passing the post id straight to FeedRepository
 * and returning its Result list.
 */
package com.velberia.domain.usecase.feed

import com.velberia.core.utils.Result
import com.velberia.domain.model.Comment
import com.velberia.domain.repository.FeedRepository
import javax.inject.Inject

class GetCommentsUseCase @Inject constructor(
    private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(postId: String): Result<List<Comment>> =
        feedRepository.getComments(postId)
}
