/*
 * Building blocks for the settings list: labelled value rows, the walkie-talkie switch row, a
 * footer, and the language picker dialog with its radio options. Value rows share one private
 * layout whose tap handling is optional. Each row draws its own divider beneath it, so callers
 * place rows without adding separators. The dialog and option rows hold no state; they render the
 * selection they are given and report taps to callbacks.
 */
package com.velberia.presentation.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velberia.presentation.theme.VelbeRiaColors

/** A tap on the row opens the walkie-talkie; the switch turns it on or off. */
@Composable
fun WalkieTalkieRow(viewModel: SettingsViewModel, onWalkieTalkie: () -> Unit, uiState: SettingsUiState) {
    // The row and the switch are separate tap targets: tapping the label calls onWalkieTalkie,
    // while the switch only toggles through the view model and never navigates.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onWalkieTalkie).padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Walkie-Talkie", modifier = Modifier.weight(1f), color = VelbeRiaColors.textPrimary, fontSize = 16.sp)
        // The new checked value is ignored and the view model flips its own state, so the switch
        // shows the change only after uiState updates.
        Switch(checked = uiState.walkieTalkieEnabled, onCheckedChange = { viewModel.toggleWalkieTalkie() })
    }
    HorizontalDivider(color = VelbeRiaColors.surface)
}

@Composable
fun LanguageRow(uiState: SettingsUiState, onClick: () -> Unit) = ValueRow("Язык", uiState.language, onClick)

@Composable
fun AppearanceRow(onAppearance: () -> Unit, uiState: SettingsUiState) = ValueRow("Внешний вид", uiState.appearance, onAppearance)

/**
 * Passing null makes this row display-only, because ValueRow then adds no clickable modifier.
 */
@Composable
fun VersionRow(uiState: SettingsUiState) = ValueRow("Версия", uiState.version, null)

@Composable
fun SettingsFooter() {
    Text(
        "VelbeRia",
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        color = VelbeRiaColors.textTertiary,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun LanguagePickerDialog(selectedLanguage: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    // The only button cancels; a language is chosen through a row's onSelect, and closing the
    // dialog on either path is left to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
        title = { Text("Выберите язык") },
        text = {
            Column {
                SettingsOptions.languages.forEach { OptionRow(it, it == selectedLanguage) { onSelect(it) } }
            }
        },
        containerColor = VelbeRiaColors.surfaceElevated
    )
}

/** A radio row of a list of options, for the language dialog and the appearance screen. */
@Composable
internal fun OptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio button gets the same handler as the row, so tapping either one triggers the
        // same onClick.
        RadioButton(selected = selected, onClick = onClick)
        Text(label, color = VelbeRiaColors.textPrimary, fontSize = 16.sp)
    }
}

/** A label with its current value at the end; tappable when [onClick] is given. */
@Composable
private fun ValueRow(label: String, value: String, onClick: (() -> Unit)?) {
    // then() with a bare Modifier leaves the chain unchanged when there is no handler, so the
    // padding applies the same way in both cases and no ripple or click semantics are added.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label takes the width left over after the value is measured, which pushes the value
        // to the end; a long value narrows the label.
        Text(label, modifier = Modifier.weight(1f), color = VelbeRiaColors.textPrimary, fontSize = 16.sp)
        Text(value, color = VelbeRiaColors.textSecondary, fontSize = 15.sp)
    }
    HorizontalDivider(color = VelbeRiaColors.surface)
}
