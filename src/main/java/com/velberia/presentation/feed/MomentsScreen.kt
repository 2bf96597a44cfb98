/*
 * Shows the feed of moments from FeedViewModel's uiState, grouped into date sections, with paging
 * as the list nears its end, pull-to-refresh and a notifications bottom sheet. The screen picks
 * one of three bodies: skeleton rows while the first load runs, an empty message, or the sectioned
 * list. groupPostsByDate builds the sections, newest date first. Each header, notification and
 * refresh action calls back into the view model, which owns all state.
 */
package com.velberia.presentation.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.velberia.domain.model.FeedPost
import com.velberia.presentation.components.VelbeRiaScreenHeader
import com.velberia.presentation.theme.VelbeRiaColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Лента моментов, сгруппированная по датам, с листом уведомлений.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MomentsScreen(viewModel: FeedViewModel) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Attached only to the sectioned list, so this state also survives the switch between
    // skeleton, empty and list bodies.
    val listState = rememberLazyListState()

    // Подгружаем следующую страницу, когда видны последние элементы списка
    val shouldLoadMore by remember {
        // derivedStateOf makes readers react only when the boolean flips, not each time the layout
        // info changes during a scroll.
        derivedStateOf {
            // Defaults to 0 when nothing is laid out yet. With no items the threshold is -2, so
            // this is true. Items, not posts: a date with three or more posts is a single item.
            val lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Example: two dates with one post each give header, post, header, post and the
            // trailing spacer, five items, so the threshold is 3 and loading starts once the
            // second post is visible.
            lastIndex >= listState.layoutInfo.totalItemsCount - 2
        }
    }
    // Keyed on the boolean and the loading flags, so loadMore runs each time shouldLoadMore flips
    // to true or a load ends with the end in view, not on every scroll frame.
    LaunchedEffect(shouldLoadMore, uiState.isLoading, uiState.isLoadingMore) {
        if (shouldLoadMore) viewModel.loadMore()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VelbeRiaColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VelbeRiaScreenHeader(
            title = "Моменты",
            actions = {
                IconButton(onClick = viewModel::openNotifications) {
                    Icon(Icons.Default.Notifications, contentDescription = null)
                }
                IconButton(onClick = viewModel::refresh) {
                    Icon(Icons.Default.Refresh, contentDescription = null)
                }
            }
        )

        // The skeleton shows only for a load with no posts yet; a load over existing posts keeps
        // the list and shows the refresh indicator instead.
        if (uiState.isLoading && uiState.posts.isEmpty()) {
            LazyColumn {
                // Two placeholder rows stand in for content; they use their own list state.
                items(2) { MomentsRowSkeleton() }
            }
        } else if (uiState.posts.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Пока нет моментов", color = VelbeRiaColors.textSecondary)
            }
        } else {
            // isRefreshing follows isLoading, so a refresh started from the header button also
            // shows this indicator.
            PullToRefreshBox(
                isRefreshing = uiState.isLoading,
                onRefresh = viewModel::refresh,
                modifier = Modifier.fillMaxSize()
            ) {
                // Regrouped only when the posts list changes, not on every recomposition.
                val sections = remember(uiState.posts) { groupPostsByDate(uiState.posts) }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Date labels are unique after groupBy, so header and row keys are unique;
                    // post ids must not repeat within one date, since the list needs unique keys.
                    sections.forEach { (dateLabel, postsForDate) ->
                        item(key = "header_$dateLabel") { MomentsDateHeader(dateLabel) }

                        // Three or more posts for a date become one MomentsRow item; one or two
                        // each get their own item.
                        if (postsForDate.size >= 3) {
                            item(key = "row_$dateLabel") {
                                MomentsRow(posts = postsForDate, viewModel = viewModel)
                            }
                        } else {
                            items(postsForDate, key = { "${dateLabel}_${it.id}" }) { post ->
                                MomentsPostItem(post = post, viewModel = viewModel)
                            }
                        }
                    }
                    // Placed after all sections so the placeholder sits at the bottom while the
                    // next page loads.
                    if (uiState.isLoadingMore) item { ShimmerPostCard() }
                    // This spacer counts in totalItemsCount, which shifts the paging threshold by
                    // one item.
                    item { Spacer(Modifier.height(16.dp)) }
                }
            }
        }
    }

    if (uiState.showNotifications) {
        // Created inside the branch, so each opening of the sheet starts with a fresh state.
        val sheetState = rememberModalBottomSheetState()
        ModalBottomSheet(
            onDismissRequest = viewModel::closeNotifications,
            sheetState = sheetState,
            containerColor = VelbeRiaColors.surfaceElevated
        ) {
            Text(
                text = "Уведомления",
                modifier = Modifier.padding(16.dp),
                color = VelbeRiaColors.textPrimary,
                fontWeight = FontWeight.Bold
            )
            // All notifications are composed at once in a plain column, not lazily.
            uiState.notifications.forEach { n ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    Text(n.title, color = VelbeRiaColors.textPrimary, fontWeight = FontWeight.SemiBold)
                    Text(n.message, color = VelbeRiaColors.textSecondary, fontSize = 14.sp)
                }
            }
            Spacer(Modifier.height(40.dp))
        }
    }
}

/**
 * Loads the post image with Coil, cropped to fill its bounds, with the caption as its content
 * description; clipping comes before clickable so the click ripple follows the rounded corners.
 */
@Composable
internal fun MomentImage(post: FeedPost, modifier: Modifier, onClick: () -> Unit) {
    AsyncImage(
        model = post.imageUrl,
        contentDescription = post.caption,
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop
    )
}

/**
 * Labels each post with its calendar date in the default time zone, reading createdAt as epoch
 * milliseconds. Groups are then ordered by their newest post, descending; posts inside a group
 * keep their input order. Example: posts at 10:00 and 18:00 today and one yesterday give two
 * groups, today first.
 */
private fun groupPostsByDate(posts: List<FeedPost>): List<Pair<String, List<FeedPost>>> {
    // A new formatter for each call, so no instance is shared between calls; the label it makes is
    // both the header text and part of the item keys.
    val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
    val grouped = posts.groupBy { sdf.format(Date(it.createdAt)) }
    return grouped.toList().sortedByDescending { (_, group) ->
        group.maxOf { it.createdAt }
    }
}
