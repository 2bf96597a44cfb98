/*
 * Uploads a local image file with a caption through UploadRepository. The onProgress callback goes
 * straight through so the repository can report UploadProgress, and the result carries the created
 * FeedPost.
 */
package com.velberia.domain.usecase.upload

import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPost
import com.velberia.domain.model.UploadProgress
import com.velberia.domain.repository.UploadRepository
import java.io.File
import javax.inject.Inject

class UploadImageUseCase @Inject constructor(
    private val uploadRepository: UploadRepository
) {
    suspend operator fun invoke(
        file: File,
        caption: String,
        onProgress: (UploadProgress) -> Unit,
    ): Result<FeedPost> = uploadRepository.uploadImage(file, caption, onProgress)
}
