/*
 * Holds the upload screen's state in one StateFlow and sends one-off snackbar and navigation
 * events through a SharedFlow. Screen callbacks for permissions, camera session, flash, zoom, lens
 * and mode each change that state. Choosing an image sets selectedUri, and the caption dialog
 * commits its draft as the caption before starting the upload. The upload compresses the chosen
 * image, passes the file and caption to the upload use case, writes progress into state and clears
 * the selection on success. The latest gallery photo is looked up on the IO dispatcher.
 */
package com.velberia.presentation.upload

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.core.utils.GalleryPhotoReader
import com.velberia.core.utils.ImageCompressor
import com.velberia.core.utils.Result
import com.velberia.domain.usecase.upload.UploadImageUseCase
import com.velberia.presentation.common.UiEvent
import com.velberia.presentation.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class UploadViewModel @Inject constructor(
    private val uploadImageUseCase: UploadImageUseCase,
    private val imageCompressor: ImageCompressor,
    private val galleryPhotoReader: GalleryPhotoReader
) : ViewModel() {

    /**
     * Every change goes through update with copy, so each callback rewrites only its own fields
     * and keeps the rest.
     */
    private val _uiState = MutableStateFlow(UploadUiState())
    val uiState: StateFlow<UploadUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay, so an event emitted while nothing is collecting is not delivered to
     * a later collector.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    fun onGalleryPermissionResult(granted: Boolean) {
        _uiState.update { it.copy(hasGalleryPermission = granted) }
        if (granted) {
            refreshLatestGalleryPhoto()
        }
    }

    fun refreshLatestGalleryPhoto() {
        // Does nothing until the gallery permission result has stored true, so callers may invoke
        // it at any time.
        if (!_uiState.value.hasGalleryPermission) return
        viewModelScope.launch {
            val uri = withContext(Dispatchers.IO) {
                galleryPhotoReader.getLatestPhotoUri()
            }
            _uiState.update { it.copy(latestGalleryUri = uri) }
        }
    }

    fun onCameraSessionReady(session: CameraSession?) {
        // A null session leaves no flash unit, which later sends toggleFlash into its front-lens
        // or unavailable branches.
        _uiState.update { it.copy(hasFlashUnit = session?.hasFlashUnit ?: false) }
    }

    fun onImageSelected(uri: Uri) {
        // Also makes the chosen image the gallery preview, and clears any earlier error and
        // success flag so the screen shows a fresh selection.
        _uiState.update {
            it.copy(
                selectedUri = uri,
                error = null,
                isSuccess = false,
                latestGalleryUri = uri
            )
        }
    }

    fun onGalleryPhotoPicked(uri: Uri) {
        _uiState.update {
            it.copy(
                selectedUri = uri,
                error = null,
                isSuccess = false,
                latestGalleryUri = uri
            )
        }
    }

    fun onCaptureFailed(message: String) {
        // The snackbar is emitted in a coroutine, but the error is stored at once, before that
        // emit runs.
        viewModelScope.launch {
            _events.emit(UiEvent.Snackbar(message))
        }
        _uiState.update { it.copy(error = message) }
    }

    fun onCameraPermissionResult(granted: Boolean) {
        _uiState.update { it.copy(hasCameraPermission = granted) }
        if (!granted) {
            viewModelScope.launch {
                _events.emit(UiEvent.Snackbar("Нужен доступ к камере"))
            }
        }
    }

    fun selectMode(mode: CameraMode) {
        _uiState.update { it.copy(cameraMode = mode) }
        // NOTE and DRAW also navigate away, while CAMERA only records the mode.
        when (mode) {
            CameraMode.NOTE -> emitNavigate(Screen.Note.route)
            CameraMode.DRAW -> emitNavigate(Screen.Draw.route)
            CameraMode.CAMERA -> Unit
        }
    }

    fun openMyStatus() = emitNavigate(Screen.MyStatus.route)

    fun openWalkieTalkie() = emitNavigate(Screen.WalkieTalkie.route)

    fun toggleFlash() {
        // The branches below read this pre-toggle snapshot, so they see the lens and flash unit as
        // they were when the button was pressed.
        val current = _uiState.value
        val next = !current.flashEnabled
        _uiState.update { it.copy(flashEnabled = next) }
        viewModelScope.launch {
            when {
                current.hasFlashUnit ->
                    _events.emit(UiEvent.Snackbar(if (next) "Вспышка включена" else "Вспышка выключена"))
                current.cameraLens == CameraLens.FRONT && next ->
                    _events.emit(UiEvent.Snackbar("Экранная вспышка при съёмке"))
                current.cameraLens == CameraLens.FRONT ->
                    _events.emit(UiEvent.Snackbar("Вспышка выключена"))
                else -> {
                    // Reached only on the back lens with no flash unit. Example: flash off, press,
                    // state becomes true, then this branch sets it back to false.
                    _events.emit(UiEvent.Snackbar("Вспышка недоступна на этой камере"))
                    // No flash available on this camera: revert the toggle.
                    _uiState.update { it.copy(flashEnabled = false) }
                }
            }
        }
    }

    fun toggleZoom() {
        _uiState.update {
            // Any level other than 1 goes back to 1, so the zoom moves only between 1 and 2.
            val next = if (it.zoomLevel == 1) 2 else 1
            it.copy(zoomLevel = next)
        }
    }

    fun flipCamera() {
        _uiState.update {
            val next = if (it.cameraLens == CameraLens.FRONT) CameraLens.BACK else CameraLens.FRONT
            it.copy(cameraLens = next)
        }
    }

    fun showCaptionDialog() {
        _uiState.update {
            // The draft starts from the committed caption. Hiding the dialog drops draft edits and
            // leaves the caption unchanged.
            it.copy(showCaptionDialog = true, captionDraft = it.caption)
        }
    }

    fun hideCaptionDialog() {
        _uiState.update { it.copy(showCaptionDialog = false) }
    }

    fun onCaptionDraftChange(value: String) {
        _uiState.update { it.copy(captionDraft = value) }
    }

    fun confirmCaptionAndUpload() {
        // The caption must be stored before uploadDirect, because the upload reads it from state.
        val caption = _uiState.value.captionDraft
        _uiState.update { it.copy(showCaptionDialog = false, caption = caption) }
        uploadDirect()
    }

    fun onShutterPressed(onNavigateToEditor: (Uri) -> Unit) {
        when (_uiState.value.cameraMode) {
            CameraMode.CAMERA -> {
                viewModelScope.launch {
                    _events.emit(UiEvent.Snackbar("Откройте камеру или выберите фото"))
                }
            }
            CameraMode.DRAW -> emitNavigate(Screen.Draw.route)
            CameraMode.NOTE -> emitNavigate(Screen.Note.route)
        }
    }

    fun uploadDirect() {
        // Without a selected image nothing starts and no state changes.
        val uri = _uiState.value.selectedUri ?: return

        viewModelScope.launch {
            _uiState.update { it.copy(isCompressing = true, error = null) }

            try {
                // A failure here lands in the catch block below, which clears both busy flags and
                // stores the exception message.
                val file = imageCompressor.compress(uri)

                _uiState.update { it.copy(isCompressing = false, isUploading = true) }

                // The lambda gets each progress value from the use case and stores it so the
                // screen can show it during the upload.
                when (val result = uploadImageUseCase(file, _uiState.value.caption) { progress ->
                    _uiState.update { it.copy(progress = progress) }
                }) {
                    is Result.Success -> {
                        // Success clears the selection and caption so the next shot starts empty.
                        // isSuccess stays true until a new image is chosen.
                        _uiState.update {
                            it.copy(
                                selectedUri = null,
                                isUploading = false,
                                progress = null,
                                isSuccess = true,
                                caption = ""
                            )
                        }
                        _events.emit(UiEvent.Snackbar("Момент опубликован!"))
                    }
                    is Result.Error -> {
                        // isCompressing is already false here, so only the uploading flag is reset
                        // and the selection is kept for a retry.
                        _uiState.update {
                            it.copy(isUploading = false, error = result.message)
                        }
                    }
                    Result.Loading -> {}
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(isCompressing = false, isUploading = false, error = e.message)
                }
            }
        }
    }

    fun sendTextNote(text: String) {
        // Empty or whitespace-only text is ignored. Otherwise the text becomes the caption that a
        // later upload will send.
        if (text.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(caption = text) }
            _events.emit(UiEvent.Snackbar("Заметка отправлена Nora"))
        }
    }

    fun sendVoiceMessage() {
        viewModelScope.launch {
            _events.emit(UiEvent.Snackbar("Голосовое сообщение отправлено"))
        }
    }

    /**
     * Returns the launched Job, which is also what openMyStatus and openWalkieTalkie return.
     */
    private fun emitNavigate(route: String) = viewModelScope.launch {
        _events.emit(UiEvent.Navigate(route))
    }
}
