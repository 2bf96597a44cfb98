/*
 * Posts "sunset" through the server API, refreshes the feed and opens the post. It then likes the
 * post, comments, opens the likers list, unlikes and shares. Last, it gives WidgetLaunchHandler a
 * post id the feed does not hold and cycles the activity, which must end in the not-found text.
 */
package com.velberia.presentation.post

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import com.velberia.app.AppUiTest
import com.velberia.postMoment
import com.velberia.widget.WidgetLaunchHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Tall enough that the photo's heart row and the sheet's comment field lie inside the window.
@Config(qualifiers = "h1000dp")
class PostDetailScreenTest : AppUiTest() {

    @Test fun aPostIsLikedAndUnlikedCommentedShowsItsLikersAndIsShared() {
        val api = serverApi(session.token)
        runBlocking { api.postMoment("sunset") }
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick() // refresh
        // Waits for the refreshed feed to show the post's image, which is labelled with its
        // caption.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("sunset").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("sunset").performClick()

        // Clickable, with no text and no content description. "" is a substring of every text and
        // description, so this leaves only the heart. onNode matches again at each action, so the
        // later taps still find the heart after recomposition.
        val heart = compose.onNode(hasClickAction() and !hasText("", true) and !hasContentDescription("", true))
        // A new post starts at zero likes.
        waitForText("0 нравится")
        compose.onNodeWithText("Добавить комментарий...").performTextInput("Красиво")
        // The comment shows up after this tap.
        compose.onNodeWithText("😊").performClick()
        waitForText("Красиво")
        heart.performClick()
        waitForText("♥ Вы и другие")
        // After one like, the likers list has one entry.
        compose.onNodeWithText("Лайкнувшие (1)").performClick()
        waitForText("Вы и другие")
        // The second tap unlikes, and the count returns to zero.
        heart.performClick()
        waitForText("0 нравится")

        compose.onNodeWithContentDescription("share").performClick()
        // The started activity is a chooser. The shared text is in the intent it wraps, and it
        // starts with "username: caption".
        val shared = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("${session.user.username}: sunset"))

        // A post the feed does not hold (e.g. from a widget) ends the spinner as "not found".
        WidgetLaunchHandler.setPostDetail("gone")
        // Dropping to STARTED and back to RESUMED gives the activity a fresh resume, after which
        // the pending post is shown.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        waitForText("Момент не найден")
    }
}
