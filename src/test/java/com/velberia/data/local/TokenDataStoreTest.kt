/*
 * Round-trips a full User through TokenDataStore. Saving sets user, token and logged-in state
 * together, updateAvatar rewrites only the avatar, and clearSession resets all three.
 */
package com.velberia.data.local

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.domain.model.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenDataStoreTest {
    @Test fun sessionIsSavedRebuiltUpdatedAndCleared() = runBlocking {
        val store = TokenDataStore(ApplicationProvider.getApplicationContext())
        // Every constructor field is set, the text and the three counts included, so the equality
        // check proves each one is stored and rebuilt.
        val user = User("u1", "alex", "alex@mail.example", "https://img/a.jpg", "hi", 3, 5, 7)
        store.saveSession("tok-1", user)
        assertEquals(user, store.currentUser.first())
        assertEquals("tok-1", store.getToken().first())
        assertTrue(store.isLoggedIn().first())

        store.updateAvatar("https://img/b.jpg")
        // The expected copy differs only in avatarUrl, so a change to any other field by
        // updateAvatar fails the comparison.
        assertEquals(user.copy(avatarUrl = "https://img/b.jpg"), store.currentUser.first())

        store.clearSession()
        assertNull(store.currentUser.first())
        assertNull(store.getToken().first())
        assertFalse(store.isLoggedIn().first())
    }
}
