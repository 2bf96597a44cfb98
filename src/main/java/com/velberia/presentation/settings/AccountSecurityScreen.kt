/*
 * Shows an account security screen with one delete-account row. Tapping the row opens a
 * confirmation dialog, and only the dialog's confirm button calls onDeleteAccount. Whether the
 * dialog is visible is local remembered state, so it resets when this composable leaves
 * composition.
 */
package com.velberia.presentation.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velberia.presentation.components.DarkCard
import com.velberia.presentation.components.MenuRowItem
import com.velberia.presentation.components.VelbeRiaTopBar
import com.velberia.presentation.theme.VelbeRiaColors

@Composable
fun AccountSecurityScreen(
    onBack: () -> Unit,
    onDeleteAccount: () -> Unit,
) {
    // The remember call keeps this flag across recompositions but not across configuration
    // changes, since it is not rememberSaveable, so rotating the device closes the dialog.
    var showDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VelbeRiaColors.background),
    ) {
        VelbeRiaTopBar(title = "Безопасность аккаунта", onBack = onBack)

        DarkCard(modifier = Modifier.padding(horizontal = 16.dp)) {
            MenuRowItem(
                icon            = Icons.Outlined.DeleteOutline,
                label           = "Удалить аккаунт",
                onClick         = { showDialog = true },
            )
        }

        Spacer(Modifier.height(80.dp))
    }

    // The dialog sits outside the Column and draws as its own window over the screen, only while
    // showDialog is true.
    if (showDialog) {
        // Confirm hides the dialog before it calls onDeleteAccount, so the dialog is already
        // closed if the callback navigates away. Cancel or an outside tap only hides it.
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = { showDialog = false; onDeleteAccount() }) {
                    Text("Удалить", color = VelbeRiaColors.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog = false }) { Text("Отмена") }
            },
            title = { Text("Удалить аккаунт?") },
            text  = { Text("Это действие необратимо. Все ваши данные, посты и сообщения будут удалены.") },
        )
    }
}
