/*
 * Checks FeedRepositoryImpl against the server stub: a comment added through the repository before
 * any comment list was loaded must not hide the comments the server already held.
 */
package com.velberia.data.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velberia.StandInGraph
import com.velberia.core.utils.Result
import com.velberia.data.remote.dto.CommentRequestDto
import com.velberia.postMoment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedRepositoryImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun aCommentAddedBeforeTheListWasLoadedKeepsTheEarlierComments() = runBlocking {
        val app = StandInGraph(context)
        app.signUp("sam")
        val post = app.api.postMoment("hi")
        // Added straight through the API, bypassing the repository, so only the server knows of
        // this comment.
        app.api.addComment(CommentRequestDto(post.id, "first"))
        val feed = FeedRepositoryImpl(app.api, app.feedLocalDataSource, app.roomCacheDataSource, app.postImageResolver)

        feed.addComment(post.id, "second")
        // Compared as a set, so order does not matter; the cast fails the test if getComments
        // returns an error.
        assertEquals(setOf("first", "second"), (feed.getComments(post.id) as Result.Success).data.map { it.text }.toSet())
        app.close()
    }
}
