/*
 * Tests FriendsRepositoryImpl over a SocialLocalDataSource, the session store and an
 * OnlinePresenceManager that share one StandInGraph. It covers two things: how invite codes are
 * accepted or refused, and how a friend's online state follows heartbeats sent to the server.
 */
package com.velberia.data.repository

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velberia.StandInGraph
import com.velberia.core.utils.Result
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.data.local.socialDataStore
import com.velberia.data.presence.OnlinePresenceManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FriendsRepositoryImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit builds a new instance per test, so each test gets its own servers and database,
     * released in close().
     */
    private val app = StandInGraph(context)
    private val presence = OnlinePresenceManager(app.api, app.tokenDataStore)
    private val repo = FriendsRepositoryImpl(SocialLocalDataSource(context, Gson()), app.tokenDataStore, presence)

    // The social and session stores outlive a test in this JVM.
    @Before fun clearStores() = runBlocking<Unit> {
        context.socialDataStore.edit { it.clear() }
        app.tokenDataStore.clearSession()
    }

    @After fun close() = app.close()

    /**
     * The cast fails the test when the call succeeded.
     */
    private fun error(result: Result<*>) = (result as Result.Error).message

    @Test fun inviteCodesAreCheckedByTheirNormalizedForm() = runBlocking {
        // Every seeded friend list holds Zeynep, code "AGHD PHBD"; unknown codes name the friend after their start.
        assertEquals("Введите корректный код", error(repo.sendFriendRequestByCode(" a b ")))
        // Codes compare with spaces removed and case ignored: "aghd phbd" matches the seeded
        // friend's code, and "QWER5678" repeats the request just sent as "qwer 5678".
        assertEquals("Этот пользователь уже в друзьях", error(repo.sendFriendRequestByCode("aghd phbd")))
        assertEquals("Qwer", (repo.sendFriendRequestByCode("qwer 5678") as Result.Success).data.name)
        assertEquals("Запрос уже отправлен", error(repo.sendFriendRequestByCode("QWER5678")))

        assertEquals("Введите корректный код", error(repo.addFriendByCode("ab")))
        assertEquals("Abcd", (repo.addFriendByCode("abcd 1234") as Result.Success).data.name)
        assertEquals("Этот друг уже добавлен", error(repo.addFriendByCode("ABCD1234")))
    }

    @Test fun aFriendWhoseHeartbeatIsRecentShowsOnline() = runBlocking {
        // A new account's seeded friend is Zeynep, whom the server knows by her demo e-mail's invite code.
        val me = app.signUp("sam")
        // No heartbeat has come from the seeded friend's account yet, so the refresh leaves that
        // friend offline.
        presence.refreshOnlineUsers()
        assertEquals(listOf("Zeynep" to false), repo.observeFriends().first().map { it.name to it.isOnline })

        // signUp saves this account's session, so the heartbeat below is sent as the seeded
        // friend. The first account's session is restored before the refresh.
        app.signUp("zeynep", "zeynep@demo.example")
        app.api.sendPresenceHeartbeat() // the running app's own heartbeat is FriendsScreensTest's

        app.tokenDataStore.saveSession(me.token, me.user)
        presence.refreshOnlineUsers()
        assertEquals(listOf("Zeynep" to true), repo.observeFriends().first().map { it.name to it.isOnline })
    }
}
