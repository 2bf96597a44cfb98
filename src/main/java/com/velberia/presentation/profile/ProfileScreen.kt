/*
 * Shows the user profile from ProfileViewModel state and lets the user change the avatar by camera
 * or gallery, or log out after confirming. The UI state is collected from the view model, and the
 * screen shows a loading, error or content view from its flags. Avatar changes run through the
 * picker sheet into launchGallery or launchCamera. Each launches directly when permission is
 * already granted, or else sets a pending flag and requests the permission, and the permission
 * callback then resumes the launch. Any picked or captured URI is passed as a string to
 * updateAvatarFromUri, while logout finishes through onLoggedOut once the state reports
 * isLoggedOut.
 */
package com.velberia.presentation.profile

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velberia.presentation.components.ErrorScreen
import com.velberia.presentation.components.LoadingScreen
import com.velberia.presentation.components.ShareLoadingOverlay
import com.velberia.presentation.theme.VelbeRiaColors
import java.io.File

@Composable
fun ProfileScreen(
    onLoggedOut: () -> Unit,
    viewModel: ProfileViewModel
) {
    // Collection follows the lifecycle, so updates are only received while the screen is at least
    // STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // These flags live in remember, so they survive recomposition but not a configuration change.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showAvatarPicker by remember { mutableStateOf(false) }
    // The two pending flags record which launch is waiting for a permission answer, because one
    // permissions launcher serves both camera and gallery.
    var pendingCameraLaunch by remember { mutableStateOf(false) }
    var pendingGalleryLaunch by remember { mutableStateOf(false) }
    // TakePicture only reports a Boolean, so the target URI must be kept here until its result
    // arrives.
    var cameraImageUri by remember { mutableStateOf<Uri?>(null) }

    // Keyed on isLoggedOut, the effect reruns only when that flag changes, so onLoggedOut fires
    // once per change to true.
    LaunchedEffect(uiState.isLoggedOut) {
        if (uiState.isLoggedOut) {
            onLoggedOut()
        }
    }

    // GetContent gives a null URI when the user cancels, and then the avatar is left unchanged.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let { viewModel.updateAvatarFromUri(it.toString()) }
    }

    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            // The image was written into the URI handed to launch, so that stored URI is what gets
            // uploaded.
            cameraImageUri?.let { viewModel.updateAvatarFromUri(it.toString()) }
        }
    }

    // Resumes the camera or gallery launch that was waiting for a permission grant
    val permissionsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (pendingCameraLaunch && result[Manifest.permission.CAMERA] == true) {
            // The flag is cleared before launching, so a later permission result does not open the
            // camera again.
            pendingCameraLaunch = false
            // A millisecond timestamp gives each capture its own cache file, for example
            // avatar_capture_<millis>.jpg.
            val imageFile = File(context.cacheDir, "avatar_capture_${System.currentTimeMillis()}.jpg")
            // The authority is the package name plus ".fileprovider", and getUriForFile throws if
            // the file lies outside that provider's configured paths.
            val imageUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imageFile)
            cameraImageUri = imageUri
            takePictureLauncher.launch(imageUri)
        }
        // The same helper that built the request supplies this key, so the lookup matches the
        // permission that was actually asked for.
        val galleryPermission = galleryReadPermission()
        if (pendingGalleryLaunch && result[galleryPermission] == true) {
            pendingGalleryLaunch = false
            galleryLauncher.launch("image/*")
        }
    }

    when {
        // Branch order sets the priority: loading wins over error, and error wins over content.
        uiState.isLoading -> LoadingScreen("Загрузка...")
        uiState.error != null -> ErrorScreen(message = uiState.error!!, onRetry = viewModel::loadProfile)
        else -> {
            val user = uiState.user
            // Inside the Box, the overlay is drawn after the list, so it covers the list while
            // sharing or an avatar update is running.
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VelbeRiaColors.background)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item {
                        ProfileHeader(
                            user = user,
                            onEditAvatarClick = { showAvatarPicker = true }
                        )
                    }
                    item { StatsCard(viewModel = viewModel) }
                    item { SubscriptionCard(viewModel = viewModel) }
                    item { NotificationsCard(viewModel = viewModel) }
                    item { SharingCard(viewModel = viewModel) }
                    item { AccountCard(viewModel = viewModel) }
                    item { LogoutButton(onClick = { showLogoutDialog = true }) }
                    item { AppVersion() }
                }

                if (uiState.isSharing || uiState.isUpdatingAvatar) {
                    ShareLoadingOverlay()
                }
            }
        }
    }

    // In this code the sheet is hidden only through onDismiss; picking a source does not reset
    // showAvatarPicker here.
    if (showAvatarPicker) {
        AvatarPickerBottomSheet(
            onDismiss = { showAvatarPicker = false },
            onPickFromGallery = {
                launchGallery(
                    context = context,
                    galleryLauncher = galleryLauncher,
                    permissionsLauncher = permissionsLauncher,
                    setPendingGalleryLaunch = { pendingGalleryLaunch = it }
                )
            },
            onTakePhoto = {
                launchCamera(
                    context = context,
                    takePictureLauncher = takePictureLauncher,
                    permissionsLauncher = permissionsLauncher,
                    setCameraImageUri = { cameraImageUri = it },
                    setPendingCameraLaunch = { pendingCameraLaunch = it }
                )
            }
        )
    }

    if (showLogoutDialog) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            title = { Text("Выйти из аккаунта?") },
            text = { Text("Вы будете перенаправлены на экран авторизации") },
            confirmButton = {
                TextButton(
                    onClick = {
                        showLogoutDialog = false
                        viewModel.logout()
                    }
                ) {
                    Text("Выйти")
                }
            },
            dismissButton = {
                TextButton(onClick = { showLogoutDialog = false }) {
                    Text("Отмена")
                }
            },
            containerColor = VelbeRiaColors.surfaceElevated
        )
    }
}

/**
 * Android 13 (TIRAMISU) split media access, so SDK 34 returns READ_MEDIA_IMAGES and SDK 30 returns
 * READ_EXTERNAL_STORAGE.
 */
private fun galleryReadPermission(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
}

private fun launchGallery(
    context: Context,
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    permissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    setPendingGalleryLaunch: (Boolean) -> Unit
) {
    val galleryPermission = galleryReadPermission()
    if (ContextCompat.checkSelfPermission(context, galleryPermission) == PackageManager.PERMISSION_GRANTED) {
        galleryLauncher.launch("image/*")
    } else {
        // The pending flag is set before the request is sent, so the permission callback sees it
        // when it resumes the gallery launch.
        setPendingGalleryLaunch(true)
        permissionsLauncher.launch(arrayOf(galleryPermission))
    }
}

private fun launchCamera(
    context: Context,
    takePictureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    permissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    setCameraImageUri: (Uri?) -> Unit,
    setPendingCameraLaunch: (Boolean) -> Unit
) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        // This builds the file and URI the same way as the permission callback, so captures taken
        // with and without a prior grant land in the same place.
        val imageFile = File(context.cacheDir, "avatar_capture_${System.currentTimeMillis()}.jpg")
        val imageUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imageFile)
        setCameraImageUri(imageUri)
        takePictureLauncher.launch(imageUri)
    } else {
        // As with the gallery, the flag is set first so the shared permission callback knows to
        // open the camera on a grant.
        setPendingCameraLaunch(true)
        permissionsLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }
}
