/*
 * Compose tests of the Friends tab, running on the session AppUiTest provides. The first test
 * covers presence and the friend list: copy, share, poke, the widget screen and removal. The
 * second covers incoming and outgoing requests by invite code. The third covers the contacts
 * screen, using a stubbed contacts provider and an SMS invite. A rule placed outside the others
 * registers a zeynep account once per test process and sends its heartbeat before every test, so
 * the seeded friend shows online.
 */
package com.velberia.presentation.friends

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velberia.app.AppUiTest
import com.velberia.data.local.DemoSocialSeed
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.data.remote.dto.RegisterRequestDto
import com.velberia.domain.model.FriendRequest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

class FriendsScreensTest : AppUiTest() {
    /**
     * The application context is used for the clipboard, permission grants and the activities
     * started from it.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // The 72 dp tile beside the invite card: an icon with no label.
    private val addFriendsTile = hasClickAction() and hasAnySibling(hasText("Ваш код приглашения")) and !hasContentDescription("", substring = true)

    // The app opens on Moments. Set up the social store before this: the screens' own edits would wait for the main thread.
    private fun openFriendsTab() = compose.onNodeWithText("Friends").performClick()

    /**
     * Waits for the server to list the current user as online before the tab is opened.
     */
    @Test fun theOpenAppIsOnlineAndFriendsListShowsWhoIsOnlineAndItsActionsWork() {
        // No test calls the presence manager: ProcessLifecycleOwner's start runs the app's heartbeat.
        compose.waitUntil(10_000) { runBlocking { serverApi(session.token).getPresence() }.online.any { it.id == session.user.id } }
        openFriendsTab()
        waitForText("в сети")
        // DemoSocialSeed derives the code from the user. The code must then appear both in the
        // clipboard and in the shared text.
        val code = DemoSocialSeed.inviteCodeForUser(session.user)
        compose.onNodeWithContentDescription("copy").performClick()
        waitForText("Успех копирования")
        assertEquals(code, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        compose.onNodeWithContentDescription("share").performClick()
        // Advances the main looper's clock by 600 ms so the share has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The started activity is a chooser. The real share intent sits in its EXTRA_INTENT.
        val shared = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(code in shared.getStringExtra(Intent.EXTRA_TEXT)!!)

        // The poke button. Its confirmation names Zeynep.
        compose.onNodeWithText("Позвать").performClick()
        waitForText("Вы потыкали Zeynep! 👆")
        // Tapping "Z" opens the friend's actions each time. The widget screen is left with the
        // back dispatcher before the second tap.
        compose.onNodeWithText("Z").performClick()
        compose.onNodeWithText("Добавить виджет").performClick()
        waitForText("Новый виджет")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("Z").performClick()
        compose.onNodeWithText("Удалить из друзей").performClick()
        // Waits until no node shows the name, which means the friend is gone from the list.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Zeynep").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun addFriendsSendsByCodeAndAnswersAndCancelsRequests() {
        runBlocking {
            val social = SocialLocalDataSource(app, Gson())
            // Two incoming requests, Maya first and then Leo. Outgoing requests are cleared, so
            // the tabs start from a known state.
            social.saveIncomingRequests(listOf(FriendRequest("r1", "Maya", "", "MAYA 4F8Q"), FriendRequest("r2", "Leo", "", "LEO7 3P9M")))
            social.saveOutgoingRequests(emptyList())
        }
        openFriendsTab()
        // The matcher requires a click action, a sibling with the invite text, and no content
        // description at all. Any description contains "", so the negation leaves out the labelled
        // copy and share icons.
        compose.onNode(addFriendsTile).performClick()
        waitForText("Maya")
        // The first ✓ accepts Maya, the first request listed.
        compose.onAllNodesWithText("✓")[0].performClick()
        waitForText("Maya добавлен в друзья")
        // onNodeWithText needs exactly one match, so only Leo's ✕ may remain. Declining it leaves
        // the empty-state text.
        compose.onNodeWithText("✕").performClick()
        waitForText("Совсем ничего")

        // The code is typed in lower case with a space, and the outgoing request is shown as
        // "Qwer".
        compose.onNodeWithText("Код приглашения").performTextInput("qwer 5678")
        compose.onNodeWithText("qwer 5678").performImeAction()
        waitForText("Qwer") // on the outgoing tab, which can only cancel
        // The same code in upper case with no space is reported as already sent, so the screen
        // treats both forms as one code.
        compose.onNodeWithText("Код приглашения").performTextInput("QWER5678")
        compose.onNodeWithText("QWER5678").performImeAction()
        waitForText("Запрос уже отправлен")
        // The outgoing tab offers no ✓, only the ✕ that cancels.
        compose.onNodeWithText("✓").assertDoesNotExist()
        compose.onNodeWithText("✕").performClick()
        waitForText("Совсем ничего")
    }

    @Test fun contactsAskForAccessListThePhonesContactsSearchAndInviteBySms() {
        // Registers this provider for the contacts authority in Robolectric's resolver. query
        // ignores the URI, selection and order, and always returns the same two rows under the
        // requested columns.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, object : ContentProvider() {
            // The reader's columns: contact id, name, number.
            override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(columns).apply { addRow(arrayOf("1", "Anna", "+7 900 111-22-33")); addRow(arrayOf("2", "Boris", "+7 900 444-55-66")) }
            // The other provider methods do nothing, because the screen only queries.
            override fun onCreate() = true
            override fun getType(uri: Uri) = null
            override fun insert(uri: Uri, values: ContentValues?) = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        openFriendsTab()
        compose.onNode(addFriendsTile).performClick()
        // Opens the contacts screen, which first asks for access.
        compose.onNodeWithText("👤").performClick()
        waitForText("Нужен доступ к контактам")
        // Granted before tapping "Разрешить", so the screen's check already sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        compose.onNodeWithText("Разрешить").performClick()
        waitForText("Anna")
        // "bor" keeps Boris and hides Anna, so the match ignores case.
        compose.onNodeWithText("Поиск").performTextInput("bor")
        compose.onNodeWithText("Anna").assertDoesNotExist()
        // Only Boris is listed now, so there is a single "+".
        compose.onNodeWithText("+").performClick()
        waitForText("Использовано")
        val sms = shadowOf(app).nextStartedActivity
        // The SMS target is Boris's number exactly as the provider returned it.
        assertEquals("smsto:+7 900 444-55-66", sms.dataString)
        assertTrue(DemoSocialSeed.inviteCodeForUser(session.user) in sms.getStringExtra("sms_body")!!)
    }

    // Zeynep, every new account's seeded friend, has just sent a heartbeat when the app starts.
    @get:Rule(order = -2) val zeynepOnline = object : ExternalResource() {
        // The generic argument makes runBlocking return Unit, as before() requires.
        override fun before() = runBlocking<Unit> {
            // Registers only when no token is cached yet. Later tests in the same process reuse
            // the stored token.
            val token = zeynepToken ?: serverApi().register(RegisterRequestDto("zeynep", "zeynep@demo.example", "secret1")).token
            zeynepToken = token
            // Sent before every test, so Zeynep is online when the app starts.
            serverApi(token).sendPresenceHeartbeat()
        }
    }

    companion object {
        /**
         * Shared by all instances of the class for the life of the process.
         */
        private var zeynepToken: String? = null
    }
}
