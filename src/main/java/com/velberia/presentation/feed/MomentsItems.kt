/*
 * Pieces of the feed list: two placeholders, a date heading, a sideways row for a date with many
 * posts, and a single full-width post. The row and post items call FeedViewModel.openPost on a
 * tap, which emits a navigation event, so nothing here navigates by itself.
 */
package com.velberia.presentation.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velberia.domain.model.FeedPost
import com.velberia.presentation.theme.VelbeRiaColors

/** Placeholder of a date section (a header bar and three thumbnails) while the first page loads. */
@Composable
fun MomentsRowSkeleton() {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // A 96 by 16 dp header bar, then three 120 dp squares, the same size MomentsRow uses for
        // its thumbnails.
        Box(Modifier.width(96.dp).height(16.dp).clip(RoundedCornerShape(6.dp)).background(VelbeRiaColors.surfaceElevated))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            repeat(3) { Box(Modifier.size(120.dp).clip(RoundedCornerShape(14.dp)).background(VelbeRiaColors.surface)) }
        }
    }
}

@Composable
fun MomentsDateHeader(dateLabel: String) {
    // Gets only horizontal padding, so the caller sets any space above and below the heading.
    Text(
        dateLabel,
        modifier = Modifier.padding(horizontal = 16.dp),
        color = VelbeRiaColors.textSecondary,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/** A busy date's posts side by side, scrolled sideways; a tap opens the post. */
@Composable
fun MomentsRow(posts: List<FeedPost>, viewModel: FeedViewModel) {
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // A plain Row composes every post of the date at once, including thumbnails that are off
        // screen.
        posts.forEach { post -> MomentImage(post, Modifier.size(120.dp)) { viewModel.openPost(post.id) } }
    }
}

/** One post at full width: author, photo and caption; a tap on the photo opens the post. */
@Composable
fun MomentsPostItem(post: FeedPost, viewModel: FeedViewModel) {
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(post.username, color = VelbeRiaColors.textPrimary, fontWeight = FontWeight.SemiBold)
        // aspectRatio(1f) after fillMaxWidth makes the photo a square as wide as the column.
        MomentImage(post, Modifier.fillMaxWidth().aspectRatio(1f)) { viewModel.openPost(post.id) }
        // A blank caption adds no text, and spacedBy puts gaps only between children that exist,
        // so no 8 dp gap is left under the photo.
        if (post.caption.isNotBlank()) Text(post.caption, color = VelbeRiaColors.textSecondary, fontSize = 14.sp)
    }
}

/** Placeholder at the list's end while the next page loads. */
@Composable
fun ShimmerPostCard() {
    // Padding comes before fillMaxWidth, so the block lines up with the 16 dp insets of the posts.
    Box(
        Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(160.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(VelbeRiaColors.surfaceElevated)
    )
}
