/*
 * Delegates saving an edited image file and its caption to EditorRepository, returning the
 * repository's Result with the resulting FeedPost unchanged.
 */
package com.velberia.domain.usecase.editor

import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPost
import com.velberia.domain.repository.EditorRepository
import java.io.File
import javax.inject.Inject

class SaveEditedImageUseCase @Inject constructor(
    private val editorRepository: EditorRepository
) {
    suspend operator fun invoke(file: File, caption: String): Result<FeedPost> =
        editorRepository.saveEditedImage(file, caption)
}
