/*
 * Immutable snapshot of the editor screen: source image, preview file path, selected filter and
 * intensity, caption, plus processing, saving, saved and error status.
 */
package com.velberia.presentation.editor

import android.net.Uri
import com.velberia.core.utils.ImageFilterType

data class EditorUiState(
    val originalUri: Uri? = null,
    val previewPath: String? = null,
    val selectedFilter: ImageFilterType = ImageFilterType.NONE,
    val intensity: Float = 0.5f,
    val caption: String = "",
    val isProcessing: Boolean = false,
    val isSaving: Boolean = false,
    val error: String? = null,
    val isSaved: Boolean = false
)
