/*
 * Holds the editor screen's state in one StateFlow and re-renders a filtered JPEG preview whenever
 * the filter or intensity changes. init must run first: it records the source URI, and every
 * render reads that URI from state. Each render runs as a cancellable job on the IO dispatcher and
 * writes a new file to the cache directory. save hands the latest rendered file and the caption to
 * the save use case, then records either success or the error message.
 */
package com.velberia.presentation.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.VelbeRiaApplication
import com.velberia.core.utils.FilterParams
import com.velberia.core.utils.ImageFilterProcessor
import com.velberia.core.utils.ImageFilterType
import com.velberia.core.utils.Result
import com.velberia.domain.usecase.editor.SaveEditedImageUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class EditorViewModel @Inject constructor(
    private val saveEditedImageUseCase: SaveEditedImageUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(EditorUiState())
    val uiState: StateFlow<EditorUiState> = _uiState.asStateFlow()
    /**
     * Keeps the latest render coroutine so the next applyFilter call can cancel it before starting
     * another.
     */
    private var renderJob: Job? = null

    fun init(uri: Uri) {
        // previewPath starts as the URI string so the original can be shown before the first
        // render ends; save relies on this equality to detect that no render has finished yet.
        _uiState.update { it.copy(originalUri = uri, previewPath = uri.toString()) }
        applyFilter()
    }

    fun selectFilter(filter: ImageFilterType) {
        _uiState.update { it.copy(selectedFilter = filter) }
        applyFilter()
    }

    fun onIntensityChange(value: Float) {
        _uiState.update { it.copy(intensity = value) }
        applyFilter()
    }

    fun onCaptionChange(caption: String) {
        // The caption only matters when saving, so it starts no render.
        _uiState.update { it.copy(caption = caption) }
    }

    // Renders the selected filter onto the original image and stores the result as a cached JPEG preview.
    // A new render cancels the one still running, so an older result never replaces a newer one.
    private fun applyFilter() {
        val uri = _uiState.value.originalUri ?: return
        renderJob?.cancel()
        renderJob = viewModelScope.launch {
            // isProcessing stays true until one of the branches below clears it; a cancelled job
            // leaves it set for the job that replaced it.
            _uiState.update { it.copy(isProcessing = true) }
            try {
                val previewFile = withContext(Dispatchers.IO) {
                    val bitmap = VelbeRiaApplication.appContext.contentResolver.openInputStream(uri)
                        ?.use { BitmapFactory.decodeStream(it) }
                        ?: throw IllegalStateException("Cannot decode image")
                    // Filter and intensity are read from state here on the IO thread, so they
                    // reflect the values at render time.
                    val params = FilterParams(
                        filterType = _uiState.value.selectedFilter,
                        intensity = _uiState.value.intensity
                    )
                    val filtered = ImageFilterProcessor.applyFilter(bitmap, params)
                    val file = File(
                        VelbeRiaApplication.appContext.cacheDir,
                        "preview_${System.currentTimeMillis()}.jpg"
                    )
                    FileOutputStream(file).use {
                        filtered.compress(Bitmap.CompressFormat.JPEG, 90, it)
                    }
                    // The decoded source is freed only when the processor returned a different
                    // bitmap; if it returned the same instance, that bitmap is left alone.
                    if (filtered !== bitmap) bitmap.recycle()
                    file
                }
                _uiState.update {
                    it.copy(isProcessing = false, previewPath = previewFile.absolutePath)
                }
            } catch (e: CancellationException) {
                // Rethrown so that a render cancelled by a newer one is not reported as an error
                // and does not clear isProcessing.
                throw e
            } catch (e: Exception) {
                // Any other failure, such as an undecodable stream, keeps the previous previewPath
                // and exposes only the message.
                _uiState.update { it.copy(isProcessing = false, error = e.message) }
            }
        }
    }

    fun save() {
        // Until a render has finished, previewPath is the source URI, which is no file to upload.
        val previewPath = _uiState.value.previewPath?.takeIf { it != _uiState.value.originalUri.toString() } ?: return
        viewModelScope.launch {
            // Clears any earlier error so a stale message is not shown during this attempt.
            _uiState.update { it.copy(isSaving = true, error = null) }
            val result = saveEditedImageUseCase(
                File(previewPath),
                _uiState.value.caption
            )
            when (result) {
                is Result.Success ->
                    _uiState.update { it.copy(isSaving = false, isSaved = true) }
                is Result.Error ->
                    _uiState.update { it.copy(isSaving = false, error = result.message) }
                // Loading changes nothing, so isSaving stays true.
                Result.Loading -> {}
            }
        }
    }
}
