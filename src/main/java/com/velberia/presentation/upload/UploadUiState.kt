/*
 * Holds the upload screen's state as one immutable value covering the chosen media, caption,
 * upload progress and outcome, and camera settings; lensFacing turns the chosen lens into a
 * CameraX selector constant.
 */
package com.velberia.presentation.upload

import android.net.Uri
import androidx.camera.core.CameraSelector
import com.velberia.domain.model.UploadProgress

/**
 * Defaults describe a fresh screen: nothing selected, front camera in camera mode, no permissions
 * granted, zoom level 1.
 */
data class UploadUiState(
    val selectedUri: Uri? = null,
    val caption: String = "",
    val isCompressing: Boolean = false,
    val isUploading: Boolean = false,
    val progress: UploadProgress? = null,
    val error: String? = null,
    val isSuccess: Boolean = false,
    val cameraMode: CameraMode = CameraMode.CAMERA,
    val cameraLens: CameraLens = CameraLens.FRONT,
    val hasCameraPermission: Boolean = false,
    val hasGalleryPermission: Boolean = false,
    val flashEnabled: Boolean = false,
    val hasFlashUnit: Boolean = false,
    val latestGalleryUri: Uri? = null,
    val zoomLevel: Int = 1,
    val showCaptionDialog: Boolean = false,
    val captionDraft: String = ""
) {
    /**
     * Computed on each read from cameraLens, so it cannot drift from it; the default FRONT gives
     * CameraSelector.LENS_FACING_FRONT.
     */
    val lensFacing: Int
        get() = when (cameraLens) {
            CameraLens.FRONT -> CameraSelector.LENS_FACING_FRONT
            CameraLens.BACK -> CameraSelector.LENS_FACING_BACK
        }
}
