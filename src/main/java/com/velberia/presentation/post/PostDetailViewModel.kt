/*
 * Backs a detail screen for the post whose id comes from saved navigation state. The post and a
 * likes summary are rebuilt from each feed emission, while comments are fetched once at creation
 * and then appended locally after each successful add. All screen data lives in one state flow
 * changed through atomic copy updates, so the feed, comment and action coroutines each touch only
 * their own fields. One-off snackbar and share requests go through a separate shared flow. User
 * actions read the current post from state and return early while it is null, so they do nothing
 * until the feed has delivered that post.
 */
package com.velberia.presentation.post

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.core.utils.Result
import com.velberia.domain.model.FeedPost
import com.velberia.domain.usecase.feed.AddCommentUseCase
import com.velberia.domain.usecase.feed.GetCommentsUseCase
import com.velberia.domain.usecase.feed.LikePostUseCase
import com.velberia.domain.usecase.feed.ObserveFeedUseCase
import com.velberia.presentation.common.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PostDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val observeFeedUseCase: ObserveFeedUseCase,
    private val likePostUseCase: LikePostUseCase,
    private val addCommentUseCase: AddCommentUseCase,
    private val getCommentsUseCase: GetCommentsUseCase
) : ViewModel() {
    /**
     * A missing "postId" argument yields an empty id, which then matches no feed post and is still
     * passed to the comments fetch.
     */
    private val postId: String = savedStateHandle["postId"] ?: ""

    private val _uiState = MutableStateFlow(PostDetailUiState())
    val uiState: StateFlow<PostDetailUiState> = _uiState.asStateFlow()

    /**
     * Built without replay, so an event emitted while no collector is active is lost, and while
     * one is active, emit suspends until it is received.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    init {
        // The comments fetch and the feed collection run in separate coroutines, so either may
        // finish first.
        loadComments()
        viewModelScope.launch {
            observeFeedUseCase().collect { posts ->
                val post = posts.firstOrNull { it.id == postId }
                // The spinner stops on the first feed emission: a post not in it reads as not
                // found. If the post later leaves the feed, the last likes list is kept.
                _uiState.update {
                    it.copy(
                        post = post,
                        isLoading = false,
                        likes = post?.let { p -> likesForPost(p) } ?: it.likes
                    )
                }
            }
        }
    }

    private fun loadComments() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingComments = true) }
            when (val result = getCommentsUseCase(postId)) {
                is Result.Success -> _uiState.update {
                    it.copy(
                        isLoadingComments = false,
                        comments = result.data.map { comment ->
                            CommentItem(
                                id = comment.id,
                                username = comment.username,
                                text = comment.text,
                                createdAt = comment.createdAt
                            )
                        }
                    )
                }
                is Result.Error -> {
                    _uiState.update { it.copy(isLoadingComments = false) }
                    // On error, comments already in state are kept as they were.
                    _events.emit(UiEvent.Snackbar(result.message))
                }
                Result.Loading -> Unit
            }
        }
    }

    fun selectTab(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }
    }

    fun toggleLike() {
        val post = _uiState.value.post ?: return
        // Only an error is read here, for the snackbar; a like change reaches the screen only
        // through the feed collection in init.
        viewModelScope.launch {
            (likePostUseCase(post.id) as? Result.Error)?.let { _events.emit(UiEvent.Snackbar(it.message)) }
        }
    }

    fun onCommentChange(text: String) {
        _uiState.update { it.copy(commentText = text) }
    }

    fun submitComment() {
        val post = _uiState.value.post ?: return
        // The id is taken from the loaded post, which the feed lookup matched to the navigation
        // id.
        val postId = post.id
        // The trimmed text is both checked and sent, so "  hi " posts "hi", and an all-whitespace
        // draft returns early and stays in the field.
        val text = _uiState.value.commentText.trim()
        if (text.isBlank()) return
        viewModelScope.launch {
            when (val result = addCommentUseCase(postId, text)) {
                is Result.Success -> {
                    val newComment = CommentItem(
                        id = result.data.id,
                        username = result.data.username,
                        text = result.data.text,
                        createdAt = result.data.createdAt
                    )
                    // The draft is cleared only on success, so after an error the typed text
                    // remains for another try; the new comment goes to the end of the list.
                    _uiState.update {
                        it.copy(
                            commentText = "",
                            comments = it.comments + newComment
                        )
                    }
                }
                is Result.Error -> _events.emit(UiEvent.Snackbar(result.message))
                Result.Loading -> Unit
            }
        }
    }

    fun sharePost() {
        val post = _uiState.value.post ?: return
        viewModelScope.launch {
            // For username "ann", caption "sunset" and imageUrl "u", the shared text is "ann:
            // sunset" followed by a newline and "u".
            _events.emit(
                UiEvent.Share(
                    text = "${post.username}: ${post.caption}\n${post.imageUrl}",
                    title = "Поделиться моментом"
                )
            )
        }
    }

    /**
     * Builds at most one summary row, not one row per liker. A count of zero or below gives an
     * empty list. Otherwise the single item reuses the author's avatar and the post's creation
     * time. Its label depends on whether the current user liked the post, for example likeCount 3
     * and not liked gives "3 человек".
     */
    private fun likesForPost(post: FeedPost): List<LikeItem> {
        if (post.likeCount <= 0) return emptyList()
        return listOf(
            LikeItem(
                id = "summary",
                username = if (post.isLiked) "Вы и другие" else "${post.likeCount} человек",
                avatarUrl = post.userAvatarUrl,
                likedAt = post.createdAt
            )
        )
    }
}
