/*
 * Reports upload byte counts alongside a percentage.
 */
package com.velberia.domain.model

data class UploadProgress(
    val bytesUploaded: Long,
    val totalBytes: Long,
    val percentage: Float
) {
    /**
     * Judged only by percentage, so 100 or above counts as complete.
     */
    val isComplete: Boolean get() = percentage >= 100f
}
