/*
 * Drives the whole app through AppUiTest. It seeds one unread notification, opens it with the
 * first button, and waits until the store marks every notification read. It then posts twelve
 * moments through the server API and refreshes with the second button. Finally it waits for
 * today's date header and for the oldest moment, which arrives with the next page, and opens that
 * moment's detail.
 */
package com.velberia.presentation.feed

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.google.gson.Gson
import com.velberia.app.AppUiTest
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.data.repository.NotificationsRepositoryImpl
import com.velberia.postMoment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test

class MomentsScreenTest : AppUiTest() {
    private val social = SocialLocalDataSource(ApplicationProvider.getApplicationContext(), Gson())

    @Test fun feedRefreshesGroupsByDateLoadsMoreMarksNotificationsReadAndOpensAPost() {
        // Clears the stored notifications first, so the later all-read check depends on this one
        // entry alone.
        runBlocking { social.saveNotifications(emptyList()); NotificationsRepositoryImpl(social).addNotification("Mia", "получил ваше «тык»") }
        // Matches nodes with the Button role. Indexes 0 and 1 depend on their order on screen.
        val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        waitForText("Пока нет моментов")
        compose.onAllNodes(buttons)[0].performClick()
        waitForText("получил ваше «тык»")
        // Polls the data store itself, not the screen, for the read flags.
        compose.waitUntil(10_000) { runBlocking { social.observeNotifications().first().all { it.isRead } } }
        Espresso.pressBack()

        val api = serverApi(session.token)
        // Posts m0 to m11 in that order, so m0 is the oldest.
        runBlocking { repeat(12) { api.postMoment("m$it") } }
        compose.onAllNodes(buttons)[1].performClick()
        // The header uses MM/dd/yyyy in the default locale, formatted from the test's own clock.
        waitForText(SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Date()))
        // Page 0 holds m11..m2; m0 comes on page 1, which the list asks for as its end shows.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("m0").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("m0").performScrollTo().performClick()
        // Text shown only on the post detail screen, so its appearance proves the post opened.
        waitForText("Посмотреть все комментарии")
    }
}
