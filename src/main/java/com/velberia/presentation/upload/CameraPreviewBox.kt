/*
 * Hosts a CameraX PreviewView in Compose and saves still photos. One preview use case and one
 * image-capture use case are remembered for the composable's lifetime. They are rebound whenever
 * the lens, the active flag or the lifecycle owner changes. The resulting Camera is kept in state,
 * so the flash and zoom effects apply again to each new binding. The caller gets a CameraSession
 * after every bind attempt and passes its imageCapture to capturePhoto.
 */
package com.velberia.presentation.upload

import android.content.Context
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.util.concurrent.Executor

/**
 * The CameraX live preview: binds a preview and an image capture for [lensFacing] to
 * [lifecycleOwner] while [isActive], applies flash and zoom, and reports the bound session, or null
 * when no camera could be bound.
 */
@Composable
fun CameraPreviewBox(
    modifier: Modifier,
    lensFacing: Int,
    flashEnabled: Boolean,
    zoomLevel: Int,
    isActive: Boolean,
    lifecycleOwner: LifecycleOwner,
    onCameraSessionReady: (CameraSession?) -> Unit,
) {
    val context = LocalContext.current
    val previewView = remember { PreviewView(context) }
    var camera by remember { mutableStateOf<Camera?>(null) }
    val preview = remember { Preview.Builder().build() }
    val imageCapture = remember { ImageCapture.Builder().build() }

    // Binding runs in the provider future's listener on the main executor. When a key changes,
    // onDispose of the previous run unbinds first, so an inactive run only has to report null.
    DisposableEffect(lensFacing, isActive, lifecycleOwner) {
        val mainExecutor = ContextCompat.getMainExecutor(context)
        val providerFuture = runCatching { ProcessCameraProvider.getInstance(context) }
        providerFuture.onSuccess { future ->
            future.addListener({
                // Unbinding the same use cases before binding lets a lens switch rebind them. Any
                // failure in get, unbind or bind yields null instead of throwing.
                val bound = if (!isActive) null else runCatching {
                    val provider = future.get()
                    provider.unbind(preview, imageCapture)
                    preview.setSurfaceProvider(previewView.surfaceProvider)
                    val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
                    provider.bindToLifecycle(lifecycleOwner, selector, preview, imageCapture)
                }.getOrNull()
                camera = bound
                onCameraSessionReady(bound?.let { CameraSession(imageCapture, it.cameraInfo.hasFlashUnit()) })
            }, mainExecutor)
        }.onFailure { onCameraSessionReady(null) }
        onDispose {
            // The unbind happens only when the future has already completed.
            providerFuture.getOrNull()?.takeIf { it.isDone }
                ?.let { runCatching { it.get().unbind(preview, imageCapture) } }
        }
    }

    LaunchedEffect(camera, flashEnabled) {
        // Keyed on camera as well, so the flash mode is written again after every rebinding.
        imageCapture.flashMode = if (flashEnabled) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
    }
    LaunchedEffect(camera, zoomLevel) {
        // The level is used directly as the zoom ratio, so 2 means 2x; when no camera is bound,
        // the call is skipped.
        camera?.cameraControl?.setZoomRatio(zoomLevel.toFloat())
    }

    AndroidView(factory = { previewView }, modifier = modifier)
}

/** Takes a photo into the cache directory; [onResult] gets its Uri or the error, on [mainExecutor]. */
fun capturePhoto(
    context: Context,
    imageCapture: ImageCapture,
    mainExecutor: Executor,
    onResult: (Result<Uri>) -> Unit,
) {
    // The millisecond timestamp in the name keeps successive captures in separate files.
    val file = File(context.cacheDir, "capture_${System.currentTimeMillis()}.jpg")
    imageCapture.takePicture(
        ImageCapture.OutputFileOptions.Builder(file).build(),
        mainExecutor,
        object : ImageCapture.OnImageSavedCallback {
            // When savedUri is null, the Uri of the target file is reported instead.
            override fun onImageSaved(output: ImageCapture.OutputFileResults) =
                onResult(Result.success(output.savedUri ?: Uri.fromFile(file)))

            override fun onError(exception: ImageCaptureException) = onResult(Result.failure(exception))
        },
    )
}
