package com.velberia.domain.repository

import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPost
import com.velberia.domain.model.UploadProgress
import java.io.File

/**
 * Subida de imagen.
 */
interface UploadRepository {
    /** Sube una imagen y reporta el progreso. */
    suspend fun uploadImage(
        file: File,
        caption: String,
        onProgress: (UploadProgress) -> Unit,
    ): Result<FeedPost>
}
