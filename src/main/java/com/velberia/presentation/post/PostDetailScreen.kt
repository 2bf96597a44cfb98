/*
 * Renders one post's detail view from PostDetailViewModel.uiState. While the state is loading it
 * shows a spinner, and when there is no post it shows a not-found message. Otherwise it shows the
 * post column and a ModalBottomSheet over it, with tabbed comment and like lists and a comment
 * input. Apart from the sheet state, the screen keeps no state of its own: every tap or keystroke
 * goes to a view model method, and the view then redraws from the next uiState. The single
 * state.selectedTab value drives the TabRow highlight and which list the sheet shows (0 comments,
 * 1 likes).
 */
package com.velberia.presentation.post

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.velberia.presentation.theme.VelbeRiaColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostDetailScreen(
    onBack: () -> Unit,
    viewModel: PostDetailViewModel
) {
    // The flow is collected only while the lifecycle is at least STARTED, and each new uiState
    // triggers recomposition through the delegated state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Copying post into a local val lets the final else branch use it as non-null after the null
    // check.
    val post = state.post
    // The sheet state is remembered across recompositions, and the sheet itself is composed
    // whenever a post is displayed.
    val sheetState = rememberModalBottomSheetState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VelbeRiaColors.background),
    ) {
        // isLoading is checked before post, so an existing post stays hidden while a reload is in
        // progress.
        if (state.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = VelbeRiaColors.orange)
            }
        } else if (post == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Момент не найден", color = VelbeRiaColors.textSecondary)
            }
        } else {
            // This Column and the ModalBottomSheet below are siblings inside the Box, so the sheet
            // draws over the post content.
            Column(modifier = Modifier.fillMaxSize()) {
                // ---- Верхняя панель ----
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().padding(8.dp)
                ) {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, "back", tint = VelbeRiaColors.textPrimary)
                    }
                    Spacer(Modifier.weight(1f))
                    // The method reference passes sharePost directly, and the screen does nothing
                    // else on share.
                    IconButton(onClick = viewModel::sharePost) {
                        Icon(Icons.Filled.Share, "share", tint = VelbeRiaColors.textPrimary)
                    }
                }

                // ---- Шапка: аватар + имя автора + время ----
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    // The avatar is cropped into a 40dp circle, and the username doubles as its
                    // content description.
                    AsyncImage(
                        model = post.userAvatarUrl,
                        contentDescription = post.username,
                        modifier = Modifier.size(40.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Column(modifier = Modifier.padding(start = 10.dp)) {
                        Text(
                            post.username,
                            color = VelbeRiaColors.textPrimary,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            formatDate(post.createdAt),
                            color = VelbeRiaColors.textSecondary,
                            fontSize = 12.sp
                        )
                    }

                    Spacer(Modifier.weight(1f))

                    // The orange badge is clickable and selects tab 0, the comments list in the
                    // sheet.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(VelbeRiaColors.orange)
                            .clickable { viewModel.selectTab(0) } // к комментариям
                            .padding(10.dp)
                    ) {
                        Text("📷", fontSize = 16.sp)
                    }
                }

                // ---- Изображение момента ----
                AsyncImage(
                    model = post.imageUrl,
                    contentDescription = post.caption,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .aspectRatio(0.82f)
                        .clip(RoundedCornerShape(18.dp)),
                    contentScale = ContentScale.Crop
                )

                // ---- Лайки и инфо о первом лайке ----
                Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The heart is tinted by post.isLiked. A tap only calls toggleLike, so the
                    // tint and count change only when the view model publishes a new post.
                    Icon(
                        imageVector = Icons.Filled.Favorite,
                        contentDescription = null,
                        tint = if (post.isLiked) VelbeRiaColors.orange else VelbeRiaColors.textSecondary,
                        modifier = Modifier.size(20.dp).clickable { viewModel.toggleLike() }
                    )
                    // Only the first entry of state.likes is looked at, and an empty list gives
                    // null here.
                    val first = state.likes.firstOrNull()
                    // If the first like has a username "x", this shows "♥ x". With no likes or a
                    // null username it falls back to the count, for example likeCount 12 gives "12
                    // нравится".
                    val likeText = first?.username?.let { "♥ $it" } ?: "${post.likeCount} нравится"
                    // Tapping the like text selects tab 1 so the sheet lists who liked the post.
                    Text(
                        likeText,
                        color = VelbeRiaColors.textPrimary,
                        modifier = Modifier.padding(start = 8.dp).clickable { viewModel.selectTab(1) } // к лайкам
                    )
                }

                // ---- Комментарии (первые 2) под картинкой ----
                state.comments.take(2).forEach { c ->
                    Text(
                        "${c.username}: ${c.text}",
                        color = VelbeRiaColors.textSecondary,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp)
                    )
                }
                // This link only switches the sheet to the comments tab. The sheet is already
                // composed, so nothing new is opened.
                Text(
                    "Посмотреть все комментарии",
                    color = VelbeRiaColors.textSecondary,
                    modifier = Modifier.padding(16.dp).clickable { viewModel.selectTab(0) }
                )
            }

            // ---- Нижняя шторка ----
            ModalBottomSheet(
                onDismissRequest = onBack,
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
                containerColor = VelbeRiaColors.card
            ) {
                // This header row holds only the close button. Close, sheet dismissal and the top
                // back arrow all call onBack.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                ) {
                    // The weighted spacer pushes the close button to the end of the row.
                    Spacer(Modifier.weight(1f))
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.Close, "close", tint = VelbeRiaColors.textPrimary)
                    }
                }

                // Вкладки
                TabRow(
                    selectedTabIndex = state.selectedTab,
                    containerColor = VelbeRiaColors.card,
                    contentColor = VelbeRiaColors.orange,
                    indicator = { tabPositions ->
                        if (state.selectedTab < tabPositions.size) {
                            // The size check above keeps this lookup from throwing when
                            // selectedTab is outside the range of tab positions. In that case no
                            // indicator is drawn.
                            val currentTabPosition = tabPositions[state.selectedTab]

                            // The line takes the selected tab's width, and the horizontal padding
                            // applied after width makes the drawn bar 16dp narrower than that.
                            HorizontalDivider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentWidth(Alignment.CenterHorizontally)
                                    .width(currentTabPosition.width)
                                    .padding(horizontal = 8.dp),
                                thickness = 2.dp,
                                color = VelbeRiaColors.orange
                            )
                        }
                    },
                    tabs = {
                        listOf("Комментарии (${state.comments.size})", "Лайкнувшие (${state.likes.size})")
                            .forEachIndexed { index, title ->
                                Tab(
                                    selected = state.selectedTab == index,
                                    onClick = { viewModel.selectTab(index) },
                                    text = { Text(title, fontSize = 13.sp) }
                                )
                            }
                    }
                )

                // This when has no else branch, so any index other than 0 or 1 shows no list at
                // all between the tabs and the input row.
                when (state.selectedTab) {
                    0 -> CommentsTab(state.comments)
                    1 -> LikesTab(state.likes)
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 16.dp)
                ) {
                    // A fixed circle with the letter A sits to the left of the comment field.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(VelbeRiaColors.surface),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("A", color = VelbeRiaColors.textPrimary, fontWeight = FontWeight.Bold)
                    }
                    // The field is fully controlled: it shows state.commentText, and each edit
                    // goes to onCommentChange. Typed text therefore appears only after the view
                    // model writes it back into uiState.
                    OutlinedTextField(
                        value = state.commentText,
                        onValueChange = viewModel::onCommentChange,
                        placeholder = { Text("Добавить комментарий...") },
                        singleLine = true,
                        shape = RoundedCornerShape(24.dp),
                        modifier = Modifier.weight(1f).padding(horizontal = 8.dp)
                    )
                    // The emoji works as the send button, and a tap calls submitComment with no
                    // arguments, so the view model must use its own commentText.
                    Text(
                        "😊",
                        fontSize = 22.sp,
                        modifier = Modifier.clickable(onClick = viewModel::submitComment)
                    )
                }
            }
        }
    }
}


/**
 * Lists every comment with the username above the text in a LazyColumn of fixed 280dp height,
 * which gives the lazy list a bounded height inside the sheet. Items are keyed by id so rows keep
 * their identity when the list changes, and two comments sharing an id make LazyColumn throw.
 */
@Composable
private fun CommentsTab(comments: List<CommentItem>) {
    LazyColumn(Modifier.fillMaxWidth().height(280.dp).padding(horizontal = 16.dp)) {
        items(comments, key = { it.id }) { c ->
            Column(modifier = Modifier.padding(vertical = 6.dp)) {
                Text(c.username, color = VelbeRiaColors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                Text(c.text, color = VelbeRiaColors.textSecondary, fontSize = 13.sp)
            }
        }
    }
}

/**
 * Lists the username of each like in a 280dp LazyColumn keyed by like id, using the same height
 * and key rules as CommentsTab, so duplicate ids also throw here.
 */
@Composable
private fun LikesTab(likes: List<LikeItem>) {
    LazyColumn(Modifier.fillMaxWidth().height(280.dp).padding(horizontal = 16.dp)) {
        items(likes, key = { it.id }) { l ->
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 6.dp)) {
                Text(l.username, color = VelbeRiaColors.textPrimary, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}

/**
 * Formats epoch milliseconds as month/day/year with US locale rules in the device's default time
 * zone, building a new SimpleDateFormat on each call. For example, 0 gives "01/01/1970" when the
 * zone is UTC.
 */
private fun formatDate(millis: Long): String =
    SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date(millis))
