package com.velberia.data.repository

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velberia.core.utils.Result
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.data.local.TokenDataStore
import com.velberia.data.local.socialDataStore
import com.velberia.data.presence.OnlinePresenceManager
import com.velberia.data.remote.fake.FakeVelbeRiaApi
import kotlinx.coroutines.runBlocking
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
    private val tokenDataStore = TokenDataStore(context)
    private val repo = FriendsRepositoryImpl(
        SocialLocalDataSource(context, Gson()), tokenDataStore, OnlinePresenceManager(FakeVelbeRiaApi(), tokenDataStore)
    )

    // The social store outlives a test in this JVM.
    @Before fun clearSocialStore() = runBlocking<Unit> { context.socialDataStore.edit { it.clear() } }

    private fun error(result: Result<*>) = (result as Result.Error).message

    @Test fun inviteCodesAreCheckedByTheirNormalizedForm() = runBlocking {
        // Every seeded friend list holds Zeynep, code "AGHD PHBD"; unknown codes name the friend after their start.
        assertEquals("Введите корректный код", error(repo.sendFriendRequestByCode(" a b ")))
        assertEquals("Этот пользователь уже в друзьях", error(repo.sendFriendRequestByCode("aghd phbd")))
        assertEquals("Qwer", (repo.sendFriendRequestByCode("qwer 5678") as Result.Success).data.name)
        assertEquals("Запрос уже отправлен", error(repo.sendFriendRequestByCode("QWER5678")))

        assertEquals("Введите корректный код", error(repo.addFriendByCode("ab")))
        assertEquals("Abcd", (repo.addFriendByCode("abcd 1234") as Result.Success).data.name)
        assertEquals("Этот друг уже добавлен", error(repo.addFriendByCode("ABCD1234")))
    }
}
