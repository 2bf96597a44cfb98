package com.velberia.domain.repository

import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPost
import java.io.File

interface EditorRepository {
    /**
     * Saves the edited file as a post with its caption.
     */
    suspend fun saveEditedImage(file: File, caption: String): Result<FeedPost>
}
