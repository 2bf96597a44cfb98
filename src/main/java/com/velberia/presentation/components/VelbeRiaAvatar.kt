/*
 * Draws a round avatar from a name's initials on an elevated fill.
 */
package com.velberia.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.velberia.presentation.theme.VelbeRiaColors

/** Where an avatar is shown. */
enum class AvatarContext { LIST_ITEM }

/**
 * A round avatar drawn from the name's initials (callers pass no image). The avatar takes taps only
 * when [onClick] is given.
 */
@Composable
fun VelbeRiaAvatar(
    name: String,
    size: Dp,
    context: AvatarContext,
    onClick: (() -> Unit)? = null
) {
    // The name is split on single spaces, blank pieces are dropped, and the first letter of at
    // most two words is kept: "anna maria lee" gives "AM", "  bob" gives "B", and an empty name
    // gives an empty string, leaving a plain circle.
    val initials = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .background(VelbeRiaColors.surfaceElevated),
        contentAlignment = Alignment.Center
    ) {
        // The font scales with the circle: at 96 dp the text is 34.56 sp.
        Text(initials, color = VelbeRiaColors.textPrimary, fontSize = (size.value * 0.36f).sp, fontWeight = FontWeight.SemiBold)
    }
}
