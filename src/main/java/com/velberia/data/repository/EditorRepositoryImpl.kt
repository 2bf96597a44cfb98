/*
 * Saving an edited image is handed to the upload repository, so the edit becomes a newly uploaded
 * post with the given caption. The upload's Result is returned unchanged to the caller.
 */
package com.velberia.data.repository

import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPost
import com.velberia.domain.repository.EditorRepository
import com.velberia.domain.repository.UploadRepository
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EditorRepositoryImpl @Inject constructor(private val uploadRepository: UploadRepository) : EditorRepository {
    override suspend fun saveEditedImage(file: File, caption: String): Result<FeedPost> =
        uploadRepository.uploadImage(file, caption) { /* Progress updates are ignored here. */ }
}
