/*
 * Checks that AuthInterceptor adds an Authorization header only while TokenDataStore holds a
 * token, by sending requests to a MockWebServer and reading what arrived.
 */
package com.velberia.core.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.data.local.TokenDataStore
import com.velberia.domain.model.User
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthInterceptorTest {
    @Test fun bearerHeaderOnlyWithAStoredToken() = runBlocking {
        val store = TokenDataStore(ApplicationProvider.getApplicationContext())
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(store)).build()
        MockWebServer().use { server ->
            fun sentAuthorization(): String? {
                // Each call queues one empty 200 response, sends a GET, closes the response and
                // takes the recorded request, so responses and requests stay paired one to one.
                server.enqueue(MockResponse())
                client.newCall(Request.Builder().url(server.url("/feed")).build()).execute().close()
                return server.takeRequest().getHeader("Authorization")
            }
            // The store keeps its data across earlier tests in this JVM, so it is cleared before a
            // missing header is expected.
            store.clearSession()
            assertNull(sentAuthorization())
            store.saveSession("tok-9", User("u1", "alex", "a@x", ""))
            assertEquals("Bearer tok-9", sentAuthorization())
        }
    }
}
