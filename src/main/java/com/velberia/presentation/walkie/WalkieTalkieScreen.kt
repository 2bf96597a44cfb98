/*
 * Draws a push-to-talk screen for one friend from the state in WalkieTalkieViewModel, and sends
 * each user action back to the view model as a method call, then redraws from the new state. On
 * entry it checks or requests the microphone permission and refreshes the low-volume warning. On
 * leaving composition it ends any press without sending and stops playback. Holding the round
 * button calls onPressStart, and releasing or cancelling it calls onPressEnd. An info dialog and a
 * bottom sheet of voice logs appear while their state flags are set, and the sheet builds its rows
 * through WalkieLogsSheet and WalkieLogRow.
 */
package com.velberia.presentation.walkie

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.velberia.domain.model.VoiceDirection
import com.velberia.domain.model.VoiceLogEntry
import com.velberia.presentation.theme.VelbeRiaColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no screen state of its own beyond the permission launcher and the pulse animation. Every
 * flag it reads comes from uiState, so the view model decides what is visible and this function
 * only draws it and forwards events.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalkieTalkieScreen(
    onBack: () -> Unit,
    viewModel: WalkieTalkieViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Registered once during composition and shared by both permission requests, the one at
    // startup and the one driven by needsMicPermission. Its single callback reports the answer to
    // the view model in either case.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewModel.onMicPermissionResult(granted)
        }

    // Runs once each time the screen enters composition. A permission already granted is reported
    // at once, without a dialog. Otherwise the system dialog is shown and only its answer is
    // reported, so no denial is reported before the user has answered.
    LaunchedEffect(Unit) {
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO,
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        if (granted) {
            viewModel.onMicPermissionResult(true)
        } else {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
        // launch() does not suspend, so this runs straight after the permission step without
        // waiting for the user to answer the dialog.
        viewModel.refreshVolumeWarning()
    }

    // Runs when the screen leaves composition. It calls both methods whatever the current state,
    // so onPressEnd and stopPlayback are reached even when nothing is recording or playing.
    // Passing send = false here differs from the button's release, which passes true.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.onPressEnd(send = false)
            viewModel.stopPlayback()
        }
    }

    // Dismissing the dialog and pressing HIDE both call hideInfo, so the dialog stays until the
    // view model clears showInfoDialog.
    if (state.showInfoDialog) {
        AlertDialog(
            onDismissRequest = viewModel::hideInfo,
            confirmButton = {
                TextButton(onClick = viewModel::hideInfo) { Text("HIDE") }
            },
            title = { Text("Walkie-talkie") },
            text = {
                Text(
                    "Walkie-talkie uses your mobile data or Wi-Fi connection instead of regular radio waves, " +
                        "so it works with friends anywhere in the world.",
                )
            },
        )
    }

    // The sheet state is remembered inside this branch, so it is created afresh each time the
    // sheet opens. skipPartiallyExpanded makes it open fully expanded, and a swipe, a scrim tap or
    // the close icon all end in closeLogs.
    if (state.showLogsSheet) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = viewModel::closeLogs,
            sheetState = sheetState,
        ) {
            WalkieLogsSheet(
                logs = state.logs,
                playingLogId = state.playingLogId,
                onPlay = { viewModel.toggleLogPlayback(it) },
                onClear = viewModel::clearLogs,
                onClose = viewModel::closeLogs,
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VelbeRiaColors.background),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.Outlined.ArrowBack,
                    contentDescription = "Back",
                    tint = VelbeRiaColors.textPrimary,
                )
            }
            // weight(1f) gives the title the width left between one icon on the left and two on
            // the right. The text is centred in that space, not on the screen, so it sits one icon
            // width left of the screen centre.
            Text(
                text = "Рация",
                modifier = Modifier.weight(1f),
                color = VelbeRiaColors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            IconButton(onClick = viewModel::openLogs) {
                Icon(
                    imageVector = Icons.Outlined.History,
                    contentDescription = "Logs",
                    tint = VelbeRiaColors.textPrimary,
                )
            }
            IconButton(onClick = viewModel::showInfo) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = "Info",
                    tint = VelbeRiaColors.textPrimary,
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "▼",
                color = VelbeRiaColors.orange,
                fontSize = 14.sp,
            )
            // Coil loads friendAvatarUrl directly, and friendName doubles as the content
            // description. Crop fills the 96dp box, and clip comes before border so the 3dp ring
            // follows the circle.
            AsyncImage(
                model = state.friendAvatarUrl,
                contentDescription = state.friendName,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(96.dp)
                    .clip(CircleShape)
                    .border(3.dp, VelbeRiaColors.orange, CircleShape),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = state.friendName,
                modifier = Modifier.padding(top = 12.dp),
                color = VelbeRiaColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // A fixed 32dp spacer replaces the banner when it is hidden, so the avatar block keeps a
        // gap below it either way.
        if (state.showLowVolumeWarning) {
            // The Settings button sits below the text row, not over its dismiss button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 32.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFF3A3428))
                    .padding(16.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(VelbeRiaColors.orange),
                    )
                    Text(
                        text = "Низкая громкость медиа, возможно, вы пропустите голос вашего друга",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 10.dp),
                        color = VelbeRiaColors.textSecondary,
                        fontSize = 13.sp,
                    )
                    IconButton(
                        onClick = viewModel::dismissVolumeWarning,
                        modifier = Modifier.size(24.dp),
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Close,
                            contentDescription = "Dismiss",
                            tint = VelbeRiaColors.textSecondary,
                        )
                    }
                }
                TextButton(
                    onClick = viewModel::openVolumeSettings,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 8.dp),
                ) {
                    Text("Settings", color = VelbeRiaColors.aquaTurquoise)
                }
            }
        } else {
            Spacer(modifier = Modifier.height(32.dp))
        }

        // Takes all the leftover height, which pushes the hint and the button to the bottom of the
        // screen.
        Spacer(modifier = Modifier.weight(1f))

        // The branches are checked in order, so a missing permission shows its hint even while
        // isTalking is true. While talking with recordingSeconds = 3, the counter in the hint
        // reads 3.
        val hint = when {
            !state.hasMicPermission -> "Разрешите доступ к микрофону"
            state.isTalking -> "Говорите… ${state.recordingSeconds}с"
            else -> "Удерживайте, чтобы говорить"
        }
        Text(
            text = hint,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = VelbeRiaColors.textPrimary,
        )

        // The transition always runs. When not talking, target and initial value are both 1f, so
        // the value stays at 1. While talking it swings from 1 to 1.08 over 500ms and back again,
        // a full cycle of 1000ms.
        val pulse = rememberInfiniteTransition(label = "ptt")
        val scale by pulse.animateFloat(
            initialValue = 1f,
            targetValue = if (state.isTalking) 1.08f else 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(500),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "pttScale",
        )

        // scale comes after padding and before size, so only the 88dp circle grows, not its
        // padding. Scaling does not change the layout size, so the hint and spacers do not move.
        // The scale(1f) fallback hides any mid-swing value once talking stops.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 24.dp)
                .scale(if (state.isTalking) scale else 1f)
                .size(88.dp)
                .clip(CircleShape)
                .background(if (state.isTalking) Color(0xFF0066CC) else Color(0xFF2196F3))
                .pointerInput(state.hasMicPermission) {
                    awaitEachGesture {
                        // awaitFirstDown waits for a press not already consumed. Consuming it
                        // marks the down as handled for other pointer handlers.
                        val down = awaitFirstDown()
                        down.consume()
                        viewModel.onPressStart()
                        // waitForUpOrCancellation returns null when the pointer is cancelled
                        // instead of throwing. The finally also runs on coroutine cancellation.
                        // Either way onPressEnd always follows onPressStart, so a recording
                        // never stays open after the finger leaves.
                        try {
                            // The returned change is ignored, so a lift and a cancellation both
                            // end in onPressEnd with send = true.
                            waitForUpOrCancellation()
                        } finally {
                            viewModel.onPressEnd(send = true)
                        }
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "⋮⋮\n⋮⋮\n⋮⋮",
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp,
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
    }

    // A second request path, used when the view model asks for the permission later. The effect
    // sits inside the if, so it leaves composition when the condition turns false and launches the
    // dialog again each time the condition turns true. A denial that leaves the flag set does not
    // relaunch it.
    if (state.needsMicPermission && !state.hasMicPermission) {
        LaunchedEffect(state.needsMicPermission) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
}

/**
 * Shows a header whose clear icon appears only when logs is non-empty, then either an empty-state
 * message or a lazy list. Each row is marked as playing by comparing its id with playingLogId.
 */
@Composable
private fun WalkieLogsSheet(
    logs: List<VoiceLogEntry>,
    playingLogId: String?,
    onPlay: (VoiceLogEntry) -> Unit,
    onClear: () -> Unit,
    onClose: () -> Unit,
) {
    // Remembered so one formatter serves every row instead of one per item. The pattern gives day,
    // month and 24-hour time without a year, in the device's default time zone.
    val formatter = remember { SimpleDateFormat("dd.MM HH:mm", Locale("ru")) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Журнал рации",
                modifier = Modifier.weight(1f),
                color = VelbeRiaColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            if (logs.isNotEmpty()) {
                IconButton(onClick = onClear) {
                    Icon(Icons.Outlined.DeleteOutline, null, tint = VelbeRiaColors.textPrimary)
                }
            }
            IconButton(onClick = onClose) {
                Icon(Icons.Outlined.Close, null, tint = VelbeRiaColors.textPrimary)
            }
        }
        HorizontalDivider(color = VelbeRiaColors.surface)
        if (logs.isEmpty()) {
            Text(
                text = "Пока нет голосовых сообщений.\nУдерживайте кнопку на экране рации.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                color = VelbeRiaColors.textSecondary,
                textAlign = TextAlign.Center,
            )
        } else {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                // Keying by id keeps each row's identity when entries are added or removed.
                // LazyColumn throws if two entries share an id. With unique ids, at most one row
                // matches playingLogId and shows the Stop icon.
                items(logs, key = { it.id }) { entry ->
                    WalkieLogRow(
                        entry = entry,
                        isPlaying = playingLogId == entry.id,
                        timeLabel = formatter.format(Date(entry.timestamp)),
                        onPlay = { onPlay(entry) },
                    )
                }
            }
        }
    }
}

/**
 * Builds one log line: a play or stop toggle, a direction label, and the duration with the
 * formatted time.
 */
@Composable
private fun WalkieLogRow(
    entry: VoiceLogEntry,
    isPlaying: Boolean,
    timeLabel: String,
    onPlay: () -> Unit,
) {
    // Used as an expression, this when must cover every VoiceDirection value, so adding a new
    // value fails to compile until it is handled here.
    val label = when (entry.direction) {
        VoiceDirection.SENT -> "Вы → ${entry.friendName}"
        VoiceDirection.RECEIVED -> "${entry.friendName} → Вы"
    }
    // Integer division truncates: 2500 ms gives 2, and 400 ms gives 0, which is raised to 1. Any
    // clip therefore shows at least one second.
    val durationSec = (entry.durationMs / 1000).coerceAtLeast(1)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // An entry without a filePath still gets a row, but its button is disabled and its icon
        // greyed, so it cannot be played.
        IconButton(onClick = onPlay, enabled = entry.filePath != null) {
            Icon(
                imageVector = if (isPlaying) Icons.Outlined.Stop else Icons.Outlined.PlayArrow,
                contentDescription = null,
                tint = if (entry.filePath != null) VelbeRiaColors.orange else VelbeRiaColors.textSecondary,
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = VelbeRiaColors.textPrimary, fontWeight = FontWeight.Medium)
            Text(
                text = "$durationSec с · $timeLabel",
                color = VelbeRiaColors.textSecondary,
                fontSize = 12.sp,
            )
        }
    }
}
