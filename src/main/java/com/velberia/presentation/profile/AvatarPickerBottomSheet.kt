/*
 * Shows a modal bottom sheet with two ways to get an avatar: picking from the gallery or taking a
 * photo. Each choice is a full-width clickable row built by the private AvatarPickerOption helper.
 * Tapping a row calls onDismiss first and then the matching action callback, so closing the sheet
 * is requested before the chosen flow starts. The caller controls whether the sheet is shown; it
 * appears whenever this composable is in composition and relies on onDismiss to remove it.
 */
package com.velberia.presentation.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velberia.presentation.theme.VelbeRiaColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvatarPickerBottomSheet(
    onDismiss: () -> Unit,
    onPickFromGallery: () -> Unit,
    onTakePhoto: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        containerColor = VelbeRiaColors.surfaceElevated
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp)
        ) {
            AvatarPickerOption(
                icon = {
                    Icon(Icons.Default.PhotoLibrary, contentDescription = null,
                        tint = VelbeRiaColors.textPrimary, modifier = Modifier.size(24.dp))
                },
                title = "Выбрать из альбома",
                onClick = { onDismiss(); onPickFromGallery() }
            )
            AvatarPickerOption(
                icon = {
                    Icon(Icons.Default.PhotoCamera, contentDescription = null,
                        tint = VelbeRiaColors.textPrimary, modifier = Modifier.size(24.dp))
                },
                title = "Сделать снимок",
                onClick = { onDismiss(); onTakePhoto() }
            )
        }
    }
}

@Composable
private fun AvatarPickerOption(
    icon: @Composable () -> Unit,
    title: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icons pass a null contentDescription, so the title text beside them is the only
        // label.
        icon()
        Text(
            text = title,
            fontSize = 17.sp,
            color = VelbeRiaColors.textPrimary,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(start = 20.dp)
        )
    }
}
