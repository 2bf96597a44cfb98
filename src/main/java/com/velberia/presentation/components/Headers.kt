/*
 * Two header rows for the top of a screen: one for a tab's root with a large title, and one for a
 * screen opened on top, with a back arrow. Both put caller-supplied actions at the row's end
 * inside a RowScope, so those actions may use weight or align.
 */
package com.velberia.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velberia.presentation.theme.VelbeRiaColors

/** Header of a tab root: a large title with the actions at the row's end. */
@Composable
fun VelbeRiaScreenHeader(title: String, actions: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 12.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, color = VelbeRiaColors.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        // The weighted spacer pushes the actions to the row's end; without it they would sit right
        // after the title.
        Spacer(Modifier.weight(1f))
        actions()
    }
}

/** Top bar of a pushed screen: back arrow, title, then the actions. */
@Composable
fun VelbeRiaTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            // The auto-mirrored arrow points the right way in right-to-left layouts, and its
            // description names the button for screen readers.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "back", tint = VelbeRiaColors.textPrimary)
        }
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = VelbeRiaColors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
        actions()
    }
}
