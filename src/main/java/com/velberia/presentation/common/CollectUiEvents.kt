package com.velberia.presentation.common

import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects a view model's events while the caller is composed: snackbars go to
 * [snackbarHostState], shares open the system share sheet. Navigation is left to the nav host.
 */
@Composable
fun CollectUiEvents(events: Flow<UiEvent>, snackbarHostState: SnackbarHostState) {
    val context = LocalContext.current
    LaunchedEffect(events) {
        events.collect { event ->
            when (event) {
                // Launched, so a shown snackbar does not hold back the events after it.
                is UiEvent.Snackbar -> launch { snackbarHostState.showSnackbar(event.message) }
                is UiEvent.Share -> {
                    val send = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, event.text)
                    context.startActivity(Intent.createChooser(send, event.title))
                }
                is UiEvent.Navigate -> Unit
            }
        }
    }
}
