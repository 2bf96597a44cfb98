/*
 * Two collectors started in init mirror the cached feed and the notification list into one state
 * flow, so the posts on screen change only when the cache does. refresh and loadMore only toggle
 * flags and page counters here. The paging counters live in private vars outside the state flow.
 * loadMore does not start while a refresh runs, but refresh checks only its own flag. Navigation
 * leaves as an event on a SharedFlow.
 */
package com.velberia.presentation.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.core.utils.Result
import com.velberia.domain.usecase.feed.AddCommentUseCase
import com.velberia.domain.usecase.feed.LikePostUseCase
import com.velberia.domain.usecase.feed.LoadMoreFeedUseCase
import com.velberia.domain.usecase.feed.ObserveFeedUseCase
import com.velberia.domain.usecase.feed.RefreshFeedUseCase
import com.velberia.domain.usecase.social.MarkNotificationsReadUseCase
import com.velberia.domain.usecase.social.ObserveNotificationsUseCase
import com.velberia.presentation.common.UiEvent
import com.velberia.presentation.navigation.Screen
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

/**
 * The Moments feed: posts from the cache, refreshed from page 0 and extended page by page, and the
 * notifications sheet. Opening a post is an event: the screen has no navigation of its own.
 */
@HiltViewModel
class FeedViewModel @Inject constructor(
    observeFeedUseCase: ObserveFeedUseCase,
    private val refreshFeedUseCase: RefreshFeedUseCase,
    private val loadMoreFeedUseCase: LoadMoreFeedUseCase,
    likePostUseCase: LikePostUseCase,
    addCommentUseCase: AddCommentUseCase,
    observeNotificationsUseCase: ObserveNotificationsUseCase,
    private val markNotificationsReadUseCase: MarkNotificationsReadUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(FeedUiState())
    val uiState: StateFlow<FeedUiState> = _uiState.asStateFlow()

    /**
     * No replay and no buffer: emit suspends until every collector has taken the event, and an
     * event sent while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    // The page loadMore asks for next, and whether the server said there is one.
    private var nextPage = 1
    private var hasMore = true

    /**
     * Both collectors are launched before refresh, so cached posts and notifications reach the
     * state without waiting for the network call.
     */
    init {
        viewModelScope.launch {
            observeFeedUseCase().collect { posts -> _uiState.update { it.copy(posts = posts) } }
        }
        viewModelScope.launch {
            observeNotificationsUseCase().collect { list -> _uiState.update { it.copy(notifications = list) } }
        }
        refresh()
    }

    fun refresh() {
        // A tap during a refresh is ignored. isLoadingMore is not checked, so a refresh can run
        // alongside a page load.
        if (_uiState.value.isLoading) return
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The posts reach the screen through the cache collector; only hasMore is read from
            // this result.
            val result = refreshFeedUseCase()
            // On failure the page counter and hasMore keep their old values, and only the loading
            // flag is cleared.
            if (result is Result.Success) {
                // Page 0 was just loaded, so the next loadMore asks for page 1: a refresh followed
                // by two loadMores requests pages 1 and then 2.
                nextPage = 1
                hasMore = result.data.hasMore
            }
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /** Called whenever the list nears its end, also during the first load: then it does nothing. */
    fun loadMore() {
        val state = _uiState.value
        // Skipped during the first load or a refresh, while a page is already loading, and after
        // the server has reported no further pages.
        if (state.isLoading || state.isLoadingMore || !hasMore) return
        _uiState.update { it.copy(isLoadingMore = true) }
        viewModelScope.launch {
            val result = loadMoreFeedUseCase(nextPage)
            if (result is Result.Success) {
                // The counter moves only on success, so a failed page is requested again on the
                // next call.
                nextPage++
                hasMore = result.data.hasMore
            }
            _uiState.update { it.copy(isLoadingMore = false) }
        }
    }

    fun openNotifications() {
        _uiState.update { it.copy(showNotifications = true) }
        // The sheet opens at once, and marking the notifications read runs in the background with
        // its result unchecked.
        viewModelScope.launch { markNotificationsReadUseCase() }
    }

    fun openPost(postId: String) {
        // Launched because emit suspends. With no collector attached, the event is dropped and
        // nothing opens.
        viewModelScope.launch { _events.emit(UiEvent.Navigate(Screen.PostDetail.createRoute(postId))) }
    }

    fun closeNotifications() = _uiState.update { it.copy(showNotifications = false) }
}
