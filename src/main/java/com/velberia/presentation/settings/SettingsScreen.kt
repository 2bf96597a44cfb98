/*
 * Assembles the settings screen: a top bar over a lazy list with each row in its own item, plus a
 * language dialog. Navigation targets arrive as callbacks, and toggles and choices go to the view
 * model. The view model's uiState is collected once here and passed down to the rows. Whether the
 * language dialog is open is the only state this screen owns rather than the view model.
 */
package com.velberia.presentation.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velberia.presentation.components.MenuRowItem
import com.velberia.presentation.components.VelbeRiaTopBar
import com.velberia.presentation.components.SettingToggleRow
import com.velberia.presentation.theme.VelbeRiaColors

@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onAccountSecurity: () -> Unit,
    onAppearance: () -> Unit,
    onWalkieTalkie: () -> Unit,
    viewModel: SettingsViewModel
) {
    // Collection pauses while the lifecycle is below STARTED. Each new state recomposes the rows
    // that read it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Plain remember, not rememberSaveable, so an open dialog returns to closed if the activity is
    // recreated.
    var showLanguageDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VelbeRiaColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VelbeRiaTopBar(
            title = "Настройки",
            onBack = onBack
        )

        // The horizontal padding sits on the list, so every row, divider and the footer share the
        // same inset.
        LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
            item {
                MenuRowItem(
                    icon = Icons.Outlined.Lock,
                    label = "Безопасность аккаунта",
                    onClick = onAccountSecurity
                )
                // Placed in the same item as its row so the divider scrolls and recycles with it.
                HorizontalDivider(color = VelbeRiaColors.surface)
            }

            // Unlike the walkie-talkie switch, this switch hands its new checked value to the view
            // model through the function reference.
            item {
                SettingToggleRow(
                    label = "Постоянная панель уведомлений",
                    subtitle = "Держите виджеты подключенными в панели уведомлений",
                    checked = uiState.persistentNotificationPanel,
                    onCheckedChange = viewModel::togglePersistentPanel
                )
                HorizontalDivider(color = VelbeRiaColors.surface)
            }

            // WalkieTalkieRow draws its own divider, so this item adds none, unlike the two items
            // above.
            item {
                WalkieTalkieRow(viewModel, onWalkieTalkie, uiState)
            }

            item {
                // Opens the language picker dialog shown below the column
                LanguageRow(uiState, onClick = { showLanguageDialog = true })
            }

            // This row only navigates; the appearance itself is chosen on a separate screen.
            item {
                AppearanceRow(onAppearance, uiState)
            }

            // Display-only row with no tap handler.
            item {
                VersionRow(uiState)
            }

            item {
                SettingsFooter()
            }
        }
    }

    // Kept outside the Column so the dialog is not an item of the lazy list. Selecting and
    // dismissing both clear the flag, so the dialog closes either way.
    if (showLanguageDialog) {
        // The marked language is read from uiState.language on every recomposition, so the dialog
        // always reflects the view model's current value.
        LanguagePickerDialog(
            selectedLanguage = uiState.language,
            onSelect = {
                viewModel.setLanguage(it)
                showLanguageDialog = false
            },
            onDismiss = { showLanguageDialog = false }
        )
    }
}
