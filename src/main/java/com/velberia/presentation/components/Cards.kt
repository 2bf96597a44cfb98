/*
 * Shared building blocks for the dark list screens: a code card with copy and share buttons, a
 * round selection mark, a rounded container, and two row types for menus and switches. All take
 * their colors from VelbeRiaColors and hold no state of their own. Every tap is handed back
 * through a lambda, so the caller decides what a tap does and what a switch or badge shows.
 */
package com.velberia.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velberia.presentation.theme.VelbeRiaColors

/** The user's invite code under its label, with copy and (optionally) share buttons. */
@Composable
fun InviteCodeCard(
    code: String,
    label: String,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier,
    showShareIcon: Boolean
) {
    // The card is at least 72 dp tall. The end padding is only 4 dp because each IconButton
    // already sits in its own 48 dp touch area.
    Row(
        modifier = modifier
            .heightIn(min = 72.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(VelbeRiaColors.surfaceElevated)
            .padding(start = 14.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column the width left after the buttons are measured, so a
        // long code cannot push the icons off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = VelbeRiaColors.textSecondary, fontSize = 12.sp)
            Text(code, color = VelbeRiaColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        IconButton(onClick = onCopy) {
            Icon(Icons.Outlined.ContentCopy, "copy", tint = VelbeRiaColors.textPrimary)
        }
        // When false, only the copy button is drawn and onShare is never called.
        if (showShareIcon) {
            IconButton(onClick = onShare) {
                Icon(Icons.Outlined.Share, "share", tint = VelbeRiaColors.textPrimary)
            }
        }
    }
}

/** A round corner mark: an orange check when selected, an empty ring otherwise. */
@Composable
fun SelectionBadge(selected: Boolean, modifier: Modifier) {
    // The 22 dp circle is clipped, filled and then bordered, so the 2 dp ring is drawn on top of
    // the fill at the edge.
    Box(
        modifier = modifier
            .size(22.dp)
            .clip(CircleShape)
            .background(if (selected) VelbeRiaColors.orange else VelbeRiaColors.background.copy(alpha = 0.6f))
            .border(2.dp, if (selected) VelbeRiaColors.orange else VelbeRiaColors.textSecondary, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        if (selected) {
            // The 14 dp check leaves 4 dp on each side inside the 22 dp mark.
            Icon(Icons.Filled.Check, null, modifier = Modifier.size(14.dp), tint = VelbeRiaColors.textPrimary)
        }
    }
}

/** A rounded dark container for a group of rows. */
@Composable
fun DarkCard(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    // fillMaxWidth follows the caller's modifier, so the card fills whatever width that modifier
    // leaves. Children stack in call order inside the rounded fill.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(VelbeRiaColors.surface),
        content = content
    )
}

/** A tappable row: icon, label and a chevron. */
@Composable
fun MenuRowItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, tint = VelbeRiaColors.textPrimary)
        Text(label, modifier = Modifier.padding(start = 14.dp), color = VelbeRiaColors.textPrimary, fontSize = 16.sp)
        // The weighted spacer pushes the chevron to the row's end, whatever the label's length.
        Spacer(Modifier.weight(1f))
        // The auto-mirrored arrow flips to point left in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = VelbeRiaColors.textSecondary)
    }
}

/** A label and subtitle with a switch; a tap on the row or the switch calls [onCheckedChange]. */
@Composable
fun SettingToggleRow(label: String, subtitle: String, checked: Boolean, onCheckedChange: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onCheckedChange)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text takes the width left after the switch, and the 12 dp end padding keeps long
        // text off it.
        Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
            Text(label, color = VelbeRiaColors.textPrimary, fontSize = 16.sp)
            Text(subtitle, color = VelbeRiaColors.textSecondary, fontSize = 13.sp)
        }
        Switch(
            checked = checked,
            onCheckedChange = { onCheckedChange() },
            colors = SwitchDefaults.colors(
                checkedThumbColor = VelbeRiaColors.textPrimary,
                checkedTrackColor = VelbeRiaColors.orange,
                uncheckedThumbColor = VelbeRiaColors.textSecondary,
                uncheckedTrackColor = VelbeRiaColors.surfaceElevated,
                uncheckedBorderColor = VelbeRiaColors.textSecondary
            )
        )
    }
}
