/*
 * The editing screen for one picked image: a preview, filter chips, an intensity slider, a caption
 * field and a save button, all drawn from EditorViewModel's state. The screen only forwards input
 * to the view model, which writes the preview path, the busy flags and any error back into that
 * state. When the state reports the image as saved, the screen calls onUploadComplete.
 */
package com.velberia.presentation.editor

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.velberia.core.utils.ImageFilterType
import com.velberia.presentation.components.VelbeRiaTopBar
import com.velberia.presentation.theme.VelbeRiaColors

/**
 * Labels for the chips. Every enum entry gets a chip and is looked up with getValue, so an
 * ImageFilterType entry missing from this map throws when the screen is drawn.
 */
private val filterLabels = mapOf(
    ImageFilterType.NONE to "Оригинал",
    ImageFilterType.MONO to "Ч/Б",
    ImageFilterType.SEPIA to "Сепия",
    ImageFilterType.VIVID to "Яркий",
    ImageFilterType.WARM to "Тёплый",
)

@Composable
fun EditorScreen(
    imageUri: String,
    onBackClick: () -> Unit,
    onUploadComplete: () -> Unit,
    viewModel: EditorViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the URI string, so recomposition does not repeat init. It does run again whenever
    // this screen enters composition anew while the view model stays the same instance, so init
    // can see one URI more than once.
    LaunchedEffect(imageUri) { viewModel.init(Uri.parse(imageUri)) }
    // The effect restarts each time isSaved changes, and only the true value triggers the
    // callback, so a state that stays true calls it once per composition.
    LaunchedEffect(state.isSaved) { if (state.isSaved) onUploadComplete() }

    Column(Modifier.fillMaxSize().background(VelbeRiaColors.background)) {
        VelbeRiaTopBar(title = "Редактор", onBack = onBackClick)
        Box(Modifier.fillMaxWidth().weight(1f).padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
            AsyncImage(model = state.previewPath, contentDescription = "Превью", contentScale = ContentScale.Fit, modifier = Modifier.fillMaxSize())
            // Drawn after the image in the same Box, the spinner sits over the preview while
            // isProcessing is true.
            if (state.isProcessing) CircularProgressIndicator(color = VelbeRiaColors.orange)
        }
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One chip per enum entry, in declaration order. A tap only calls the view model, and
            // the chip shows as selected once state.selectedFilter comes back equal.
            ImageFilterType.entries.forEach { filter ->
                FilterChip(
                    selected = state.selectedFilter == filter,
                    onClick = { viewModel.selectFilter(filter) },
                    label = { Text(filterLabels.getValue(filter)) },
                )
            }
        }
        // The filter is applied once the drag ends, not on every frame of it.
        var intensity by remember(state.intensity) { mutableFloatStateOf(state.intensity) }
        // The local value resets whenever the view model publishes a new intensity. Dragging from
        // 0.5 to 0.8 moves the thumb at every step but calls onIntensityChange once, with 0.8.
        Slider(
            value = intensity,
            onValueChange = { intensity = it },
            onValueChangeFinished = { viewModel.onIntensityChange(intensity) },
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        OutlinedTextField(
            value = state.caption,
            onValueChange = viewModel::onCaptionChange,
            label = { Text("Подпись") },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        // An error from the view model shows as a line between the caption and the button; a null
        // error shows nothing.
        state.error?.let { Text(it, color = VelbeRiaColors.error, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) }
        Button(
            onClick = viewModel::save,
            enabled = !state.isProcessing && !state.isSaving,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            // While saving, the spinner takes the label's place inside the button, so the button
            // keeps its place in the layout.
            if (state.isSaving) CircularProgressIndicator(Modifier.size(20.dp), color = VelbeRiaColors.textPrimary, strokeWidth = 2.dp)
            else Text("Сохранить")
        }
    }
}
