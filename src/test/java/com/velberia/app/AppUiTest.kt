/*
 * Gives UI tests one harness in which the order of setup matters. Per class, both server stubs
 * start and their URLs are published as system properties. Per test, the outer rule prepares the
 * stored session and restarts the androidx.startup providers, and only then does the compose rule
 * launch MainActivity. After each test the main looper is idled so the closed activity's lifecycle
 * events settle. The companion holds the servers and the account counter, which tests share.
 */
package com.velberia.app

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.velberia.data.local.TokenDataStore
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.remote.dto.RegisterRequestDto
import com.velberia.di.NetworkModule
import com.velberia.domain.model.AuthSession
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.TelegramBotApiStub
import stubs.VelbeRiaServerStub

/**
 * Base of the UI tests: the app on MainActivity against both stand-ins. Before each test the stored session
 * is cleared and, unless [user] is null, a new account named after it is registered on the server and
 * stored, so the app opens signed in as [session]. The rules also do the host's part of a process's start and
 * end, since Robolectric runs every test in one process (see [startProviders]).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppUiTest(private val user: String? = "alex") {
    val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Set only when user is non-null; reading it in a signed-out subclass throws
     * UninitializedPropertyAccessException.
     */
    lateinit var session: AuthSession

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = runBlocking {
            val store = TokenDataStore(ApplicationProvider.getApplicationContext())
            store.clearSession()
            if (user != null) {
                // The counter is shared by every subclass in the JVM, so names never repeat: a
                // user "u" signs up as u1 in one test and u2 in the next.
                session = signUpOnServer("$user${++accounts}")
                store.saveSession(session.token, session.user)
            }
            // Runs after the session is saved and before the compose rule launches MainActivity,
            // so ProcessLifecycleOwner is set up afresh for each launch.
            startProviders()
        }

        // The activity has closed: ProcessLifecycleOwner sends ON_STOP after its 700 ms delay, as a process leaving the foreground.
        override fun after() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }).around(compose)

    /**
     * Polls for up to 10 seconds until at least one node shows the text, or contains it when
     * substring is true. On timeout waitUntil throws, which fails the test.
     */
    fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Registers through serverApi rather than through the app, so nothing is stored on the device;
     * callers save the session when they need it.
     */
    fun signUpOnServer(username: String): AuthSession = runBlocking {
        serverApi().register(RegisterRequestDto(username, "$username@test.example", "secret1")).toDomain()
    }

    companion object {
        /**
         * Counts the accounts the before rule registers across all test classes, which keeps
         * usernames unique on servers that keep earlier accounts.
         */
        private var accounts = 0
        lateinit var server: VelbeRiaServerStub
        lateinit var telegram: TelegramBotApiStub

        /** The app's API on the server stand-in, signed in with [token] when given, apart from the app's stored session. */
        fun serverApi(token: String? = null): VelbeRiaApi = NetworkModule.provideVelbeRiaApi(NetworkModule.provideFakeVelbeRiaApi(), OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().apply { token?.let { t -> header("Authorization", "Bearer $t") } }.build()) }.build())

        /**
         * Android creates the manifest's InitializationProvider (ProcessLifecycleOwner's start) when the process starts,
         * Robolectric only when it is queried. androidx.startup keeps what it ran for the process, so it is forgotten first.
         */
        fun startProviders() {
            // Clears AppInitializer's static instance by reflection, so the provider created next
            // runs its initializers again instead of reusing the record from an earlier test.
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            // The authority is the application id followed by ".androidx-startup", the name
            // androidx.startup gives its provider.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velberia.androidx-startup")
        }

        @BeforeClass @JvmStatic fun startServers() {
            server = VelbeRiaServerStub()
            telegram = TelegramBotApiStub()
            System.setProperty("velberia.baseUrl", server.start())
            System.setProperty("velberia.telegramBaseUrl", telegram.start())
        }

        @AfterClass @JvmStatic fun stopServers() {
            server.shutdown()
            telegram.shutdown()
        }
    }
}
