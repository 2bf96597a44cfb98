/*
 * Shows a camera-and-upload screen in Jetpack Compose, driven entirely by the UploadViewModel
 * state it collects. A live preview appears only when camera permission is held, camera mode is
 * selected and no upload or compression is running. Permissions go through
 * requestMissingPermissions, which launches the system request only for grants still missing; the
 * launcher callback then reports both results back to the view model. The preview's ready callback
 * stores a session that the shutter needs before it can capture, and the shutter can raise a white
 * overlay that an effect fades back out. UploadScreen only supplies a Hilt view model to
 * CameraScreen.
 */
package com.velberia.presentation.upload

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cameraswitch
import androidx.compose.material.icons.outlined.FlashOff
import androidx.compose.material.icons.outlined.FlashOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.velberia.presentation.components.VelbeRiaScreenHeader
import com.velberia.presentation.theme.VelbeRiaColors
import kotlinx.coroutines.delay

/**
 * Read by position in CameraMode.entries, so the order must match the enum's declaration order.
 * There must also be at least as many labels as entries, or indexing them throws
 * IndexOutOfBoundsException.
 */
private val cameraModeLabels = listOf("Камера", "Рисовать", "Примечание")

@Composable
fun CameraScreen(
    onNavigateToEditor: (Uri) -> Unit,
    viewModel: UploadViewModel,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the UI
    // reads the latest state once it is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so every recomposition passes the same executor to capturePhoto.
    val mainExecutor = remember { ContextCompat.getMainExecutor(context) }

    // Null until the preview reports a session, and the shutter ignores taps until then.
    var cameraSession by remember { mutableStateOf<CameraSession?>(null) }
    // Target opacity of the white screen-flash overlay: the shutter sets it to 1 and the effect
    // below sets it back to 0.
    var screenFlashAlpha by remember { mutableStateOf(0f) }

    // With a 120 ms tween, a shutter tap fades the overlay from 0 to 1 over 120 ms. At 140 ms the
    // target returns to 0 and it fades out over another 120 ms.
    val animatedFlashAlpha by animateFloatAsState(
        targetValue = screenFlashAlpha,
        animationSpec = tween(durationMillis = 120),
        label = "screenFlash",
    )

    // GetContent returns null when the picker is closed without a choice, and that case does
    // nothing.
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri: Uri? ->
        if (uri != null) {
            // The view model is told about the pick before navigation, so it holds the image by
            // the time the editor opens.
            viewModel.onGalleryPhotoPicked(uri)
            onNavigateToEditor(uri)
        }
    }

    // The results map holds only the permissions that were actually requested.
    val permissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        // Only missing permissions are requested; fall back to the current grant for the rest.
        fun granted(permission: String): Boolean = results[permission]
            ?: (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
        // Both flags are reported on every callback, even when only one permission was in the
        // request.
        viewModel.onCameraPermissionResult(granted(Manifest.permission.CAMERA))
        viewModel.onGalleryPermissionResult(
            granted(galleryReadPermission()),
        )
    }

    // The Unit key runs this once each time the screen enters composition, asking for permissions
    // on first display.
    LaunchedEffect(Unit) {
        requestMissingPermissions(
            viewModel = viewModel,
            permissionsLauncher = permissionsLauncher,
            context = context,
        )
    }

    // Keyed on the lifecycle owner, so a new owner gets a fresh observer, and the old one is
    // removed in onDispose.
    DisposableEffect(lifecycleOwner) {
        // uiState is a delegated local, so this lambda reads its current value when the event
        // fires, not the value at registration. Returning to the screen therefore refreshes the
        // thumbnail only if gallery access is held by then.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && uiState.hasGalleryPermission) {
                viewModel.refreshLatestGalleryPhoto()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Re-runs whenever the target alpha changes. Resetting it to 0 restarts the effect, and that
    // run does nothing because of the check below.
    LaunchedEffect(screenFlashAlpha) {
        if (screenFlashAlpha > 0f) {
            delay(140)
            screenFlashAlpha = 0f
        }
    }

    // All four conditions must hold. While uploading or compressing, the preview leaves
    // composition even with permission granted.
    val showLivePreview =
        uiState.hasCameraPermission &&
            uiState.cameraMode == CameraMode.CAMERA &&
            !uiState.isUploading &&
            !uiState.isCompressing

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VelbeRiaColors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VelbeRiaScreenHeader(
            title = "Камера",
            actions = {
                Text(
                    text = "😊",
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .clickable(onClick = viewModel::openMyStatus),
                    fontSize = 24.sp,
                )
            },
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .aspectRatio(0.72f)
                .clip(RoundedCornerShape(4.dp))
                .background(VelbeRiaColors.surfaceElevated),
            contentAlignment = Alignment.TopStart,
        ) {
            // With permission but another mode or a busy state, neither branch matches and the box
            // shows only its background.
            if (showLivePreview) {
                CameraPreviewBox(
                    modifier = Modifier.fillMaxSize(),
                    lensFacing = uiState.lensFacing,
                    flashEnabled = uiState.flashEnabled,
                    zoomLevel = uiState.zoomLevel,
                    isActive = true,
                    lifecycleOwner = lifecycleOwner,
                    onCameraSessionReady = { session ->
                        cameraSession = session
                        viewModel.onCameraSessionReady(session)
                    },
                )
            } else if (!uiState.hasCameraPermission) {
                // Tapping the hint repeats the permission request for whatever is still missing.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = "Разрешите доступ к камере",
                        color = VelbeRiaColors.textSecondary,
                        modifier = Modifier.clickable {
                            requestMissingPermissions(
                                viewModel = viewModel,
                                permissionsLauncher = permissionsLauncher,
                                context = context,
                            )
                        },
                    )
                }
            }

            // Declared after the preview, so it is drawn on top of it. It is skipped entirely at
            // alpha 0.
            if (animatedFlashAlpha > 0f) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = animatedFlashAlpha)),
                )
            }

            // Declared last in the box, so the flash, zoom and switch controls stay above both the
            // preview and the overlay.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = if (uiState.flashEnabled) {
                        Icons.Outlined.FlashOn
                    } else {
                        Icons.Outlined.FlashOff
                    },
                    contentDescription = null,
                    tint = if (uiState.flashEnabled) {
                        VelbeRiaColors.orange
                    } else {
                        VelbeRiaColors.textPrimary
                    },
                    modifier = Modifier.clickable(onClick = viewModel::toggleFlash),
                )
                Text(
                    text = "${uiState.zoomLevel}X",
                    color = VelbeRiaColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable(onClick = viewModel::toggleZoom),
                )
                Icon(
                    imageVector = Icons.Outlined.Cameraswitch,
                    contentDescription = null,
                    tint = VelbeRiaColors.textPrimary,
                    modifier = Modifier.clickable(onClick = viewModel::flipCamera),
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // forEachIndexed gives the index used to look up each mode's label, and the selected
            // mode gets a 6 dp orange dot under it.
            CameraMode.entries.forEachIndexed { index, mode ->
                val selected = uiState.cameraMode == mode
                Column(
                    modifier = Modifier.clickable { viewModel.selectMode(mode) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = cameraModeLabels[index],
                        color = if (selected) VelbeRiaColors.textPrimary else VelbeRiaColors.textSecondary,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    )
                    if (selected) {
                        Spacer(Modifier.height(6.dp))
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .clip(CircleShape)
                                .background(VelbeRiaColors.orange),
                        )
                    }
                }
            }
        }

        // percentage is scaled to the 0..1 range the indicator expects; for example, 45 becomes
        // 0.45.
        uiState.progress?.let { progress ->
            LinearProgressIndicator(
                progress = { progress.percentage / 100f },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = VelbeRiaColors.orange,
            )
        }

        // The weight takes all leftover height, pushing the shutter row and messages to the bottom
        // of the column.
        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a latest image known, the thumbnail opens the picker directly. The empty
            // placeholder instead first asks for gallery permission when it is missing.
            if (uiState.latestGalleryUri != null) {
                AsyncImage(
                    model = uiState.latestGalleryUri,
                    contentDescription = "Последнее фото",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .clickable { galleryLauncher.launch("image/*") },
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(VelbeRiaColors.surfaceElevated)
                        .clickable {
                            if (!uiState.hasGalleryPermission) {
                                requestMissingPermissions(
                                    viewModel = viewModel,
                                    permissionsLauncher = permissionsLauncher,
                                    context = context,
                                )
                            } else {
                                galleryLauncher.launch("image/*")
                            }
                        },
                )
            }

            // Modifier order matters here: the 4 dp border is drawn inside the 76 dp circle and
            // the 6 dp padding insets what follows. That leaves a 2 dp gap and a 64 dp orange disc
            // (76 − 2 × 6) inside the ring.
            Box(
                modifier = Modifier
                    .size(76.dp)
                    .clip(CircleShape)
                    .border(4.dp, VelbeRiaColors.orange, CircleShape)
                    .padding(6.dp)
                    .clip(CircleShape)
                    .background(VelbeRiaColors.orange)
                    .clickable {
                        // Only camera mode captures here; the other modes hand the press to the
                        // view model together with the navigation callback.
                        when (uiState.cameraMode) {
                            CameraMode.CAMERA -> {
                                if (!uiState.hasCameraPermission) {
                                    requestMissingPermissions(
                                        viewModel = viewModel,
                                        permissionsLauncher = permissionsLauncher,
                                        context = context,
                                    )
                                    // Ends only this click handler; the permission result arrives
                                    // later through the launcher callback.
                                    return@clickable
                                }
                                // Before the preview has delivered a session, or when it has none,
                                // the tap is ignored.
                                val capture = cameraSession?.imageCapture ?: return@clickable
                                // Front camera without a flash unit lights up the screen instead.
                                val useScreenFlash = uiState.flashEnabled &&
                                    uiState.cameraLens == CameraLens.FRONT &&
                                    !uiState.hasFlashUnit
                                // Raised before capturePhoto is called. It applies only when flash
                                // is on, the front lens is active and the view model reports no
                                // flash unit.
                                if (useScreenFlash) {
                                    screenFlashAlpha = 1f
                                }
                                // The callback receives a Result: a success carries the saved
                                // image's Uri, and a failure with no message falls back to a fixed
                                // text.
                                capturePhoto(
                                    context = context,
                                    imageCapture = capture,
                                    mainExecutor = mainExecutor,
                                ) { result ->
                                    result
                                        .onSuccess { uri ->
                                            viewModel.onImageSelected(uri)
                                            onNavigateToEditor(uri)
                                        }
                                        .onFailure { error ->
                                            viewModel.onCaptureFailed(
                                                error.message ?: "Не удалось сделать фото",
                                            )
                                        }
                                }
                            }

                            else -> viewModel.onShutterPressed(onNavigateToEditor)
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The spinner sits inside the shutter disc while an upload or compression runs.
                if (uiState.isUploading || uiState.isCompressing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = VelbeRiaColors.textPrimary,
                    )
                }
            }

            // The badge is aligned to the top-right of the 52 dp button and shifted 6 dp right and
            // 4 dp up, so it hangs past the corner.
            Box(contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(CircleShape)
                        .background(VelbeRiaColors.surfaceElevated)
                        .clickable(onClick = viewModel::openWalkieTalkie),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = "😊", fontSize = 26.sp)
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 6.dp, y = (-4).dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(VelbeRiaColors.textSecondary.copy(alpha = 0.85f))
                        .padding(horizontal = 5.dp, vertical = 1.dp),
                ) {
                    Text(
                        text = "Beta",
                        color = VelbeRiaColors.textPrimary,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }

        // Success and error lines appear only while the view model holds those values in its
        // state.
        if (uiState.isSuccess) {
            Text(
                text = "Загружено!",
                color = VelbeRiaColors.orange,
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }
        uiState.error?.let { error ->
            Text(
                text = error,
                color = VelbeRiaColors.orange,
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }

        Spacer(Modifier.height(8.dp))
    }

    // Placed outside the Column so the dialog floats above the whole screen. Dismissing the dialog
    // and pressing cancel both call hideCaptionDialog, and the text field writes every edit back
    // through onCaptionDraftChange.
    if (uiState.showCaptionDialog) {
        AlertDialog(
            onDismissRequest = viewModel::hideCaptionDialog,
            confirmButton = {
                TextButton(onClick = viewModel::confirmCaptionAndUpload) { Text("Опубликовать") }
            },
            dismissButton = {
                TextButton(onClick = viewModel::hideCaptionDialog) { Text("Отмена") }
            },
            title = { Text("Новый пост") },
            text = {
                OutlinedTextField(
                    value = uiState.captionDraft,
                    onValueChange = viewModel::onCaptionDraftChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Подпись") },
                )
            },
        )
    }
}

/**
 * The default view model comes from hiltViewModel, scoped to the current ViewModelStoreOwner; a
 * caller can pass its own instead.
 */
@Composable
fun UploadScreen(
    onNavigateToEditor: (Uri) -> Unit,
    viewModel: UploadViewModel = hiltViewModel(),
) {
    CameraScreen(
        onNavigateToEditor = onNavigateToEditor,
        viewModel = viewModel,
    )
}

/**
 * From API 33 (TIRAMISU), image reading uses READ_MEDIA_IMAGES; older versions need
 * READ_EXTERNAL_STORAGE.
 */
private fun galleryReadPermission(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

/**
 * Checks each permission's current grant and requests only those not yet granted, so
 * already-granted ones never show a system prompt again.
 */
private fun requestMissingPermissions(
    viewModel: UploadViewModel,
    permissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    context: Context,
) {
    val mediaPermission = galleryReadPermission()
    val needed = buildList {
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            add(Manifest.permission.CAMERA)
        }
        if (
            ContextCompat.checkSelfPermission(context, mediaPermission) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            add(mediaPermission)
        }
    }
    // When nothing is missing, the launcher is skipped and both grants are reported as true right
    // away.
    if (needed.isEmpty()) {
        viewModel.onCameraPermissionResult(true)
        viewModel.onGalleryPermissionResult(true)
    } else {
        // Results come back through the launcher's callback in CameraScreen, which fills in
        // unrequested permissions from their current grant.
        permissionsLauncher.launch(needed.toTypedArray())
    }
}
