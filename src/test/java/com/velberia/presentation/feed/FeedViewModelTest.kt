/*
 * Wires a FeedViewModel to real use cases over FeedRepositoryImpl and a
 * NotificationsRepositoryImpl backed by SocialLocalDataSource, all on one StandInGraph that @After
 * closes. The test calls loadMore once while the first load runs and once after it ends, and
 * expects isLoadingMore to stay false both times.
 */
package com.velberia.presentation.feed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velberia.StandInGraph
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.data.repository.FeedRepositoryImpl
import com.velberia.data.repository.NotificationsRepositoryImpl
import com.velberia.domain.usecase.feed.AddCommentUseCase
import com.velberia.domain.usecase.feed.LikePostUseCase
import com.velberia.domain.usecase.feed.LoadMoreFeedUseCase
import com.velberia.domain.usecase.feed.ObserveFeedUseCase
import com.velberia.domain.usecase.feed.RefreshFeedUseCase
import com.velberia.domain.usecase.social.MarkNotificationsReadUseCase
import com.velberia.domain.usecase.social.ObserveNotificationsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedViewModelTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own graph.
     */
    private val app = StandInGraph(ApplicationProvider.getApplicationContext())

    @After fun close() = app.close()

    // The screen asks for more whenever the list's end shows, also while the first page loads and after the last page.
    @Test fun loadMoreDoesNothingWhileTheFeedLoadsOrWhenTheServerHasNoMorePages() {
        // Signs up before the view model exists, so its first feed load is authorized.
        runBlocking { app.signUp("vera") }
        val feed = FeedRepositoryImpl(app.api, app.feedLocalDataSource, app.roomCacheDataSource, app.postImageResolver)
        val notifications = NotificationsRepositoryImpl(SocialLocalDataSource(app.context, Gson()))
        val vm = FeedViewModel(ObserveFeedUseCase(feed), RefreshFeedUseCase(feed), LoadMoreFeedUseCase(feed), LikePostUseCase(feed),
            AddCommentUseCase(feed), ObserveNotificationsUseCase(notifications), MarkNotificationsReadUseCase(notifications))
        // Called right after construction, before the main looper has been idled.
        vm.loadMore()
        assertFalse(vm.uiState.value.isLoadingMore)
        // Polls up to 2000 times. Each poll idles the main looper and sleeps 10 ms, so it waits
        // about 20 s at most and does nothing once isLoading is false. The next line fails if
        // loading never ended.
        repeat(2000) { if (vm.uiState.value.isLoading) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        assertFalse(vm.uiState.value.isLoading)
        // The new account has no posts, so the server reports no further page.
        vm.loadMore()
        assertFalse(vm.uiState.value.isLoadingMore)
    }
}
