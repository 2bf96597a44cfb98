/*
 * Shows a horizontally scrolling row of round tiles for picking friends, led by an "All" tile and
 * followed by one avatar tile per friend. The caller owns the selection: the composable only reads
 * selectedFriendIds to draw each SelectionBadge, and it reports taps through onSelectAllFriends
 * and onToggleFriend. The row therefore changes only when the caller passes a new set. Each tile
 * stacks a 64dp image area above a small caption.
 */
package com.velberia.presentation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velberia.domain.model.Friend
import com.velberia.presentation.components.SelectionBadge
import com.velberia.presentation.theme.VelbeRiaColors

@Composable
fun FriendMultiSelector(
    friends: List<Friend>,
    selectedFriendIds: Set<String>,
    onSelectAllFriends: () -> Unit,
    onToggleFriend: (Friend) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The isNotEmpty check keeps an empty list from counting as all selected, because all()
    // returns true on an empty list. For example, with friends a and b, the set {a} gives false,
    // while {a, b, c} gives true because extra ids are ignored.
    val allSelected = friends.isNotEmpty() && friends.all { it.id in selectedFriendIds }

    // With horizontalScroll the row can grow past the screen width, and the tiles keep their 20dp
    // gaps instead of shrinking.
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The click target is the whole column, caption included, and the caller decides what
        // tapping "All" does to the selection.
        Column(
            modifier = Modifier.clickable(onClick = onSelectAllFriends),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Only the inner box is clipped to a circle, so the badge aligned to TopEnd in this
            // square box can sit over the corner without being cut off.
            Box(modifier = Modifier.size(64.dp)) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(Color(0xFF7B5EA7)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "All",
                        color = VelbeRiaColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                    )
                }
                SelectionBadge(
                    selected = allSelected,
                    modifier = Modifier.align(Alignment.TopEnd),
                )
            }
            Text(
                text = "Для всех друзей",
                modifier = Modifier.padding(top = 6.dp),
                color = VelbeRiaColors.textSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }

        // Selection is matched by id, so two list entries with the same id share one badge state.
        friends.forEach { friend ->
            val isSelected = friend.id in selectedFriendIds
            Column(
                modifier = Modifier.clickable { onToggleFriend(friend) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                Box(modifier = Modifier.size(64.dp)) {
                    // Crop scales the avatar to fill the 64dp circle, and the friend's name serves
                    // as its accessibility description.
                    AsyncImage(
                        model = friend.avatarUrl,
                        contentDescription = friend.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape),
                    )
                    SelectionBadge(
                        selected = isSelected,
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                }
                // The caption has no TextAlign, so a name that wraps keeps the default start
                // alignment, unlike the centred "All" caption.
                Text(
                    text = friend.name,
                    modifier = Modifier.padding(top = 6.dp),
                    color = VelbeRiaColors.textSecondary,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
