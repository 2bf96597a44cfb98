package com.velberia.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velberia.data.local.TokenDataStore
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.dto.RegisterRequestDto
import com.velberia.di.NetworkModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.VelbeRiaServerStub

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    // The session store outlives a test's application: each test starts signed out.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = runBlocking { tokenDataStore().clearSession() }
    }).around(compose)

    private fun tokenDataStore() = TokenDataStore(ApplicationProvider.getApplicationContext())

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun signUpOnServer(username: String) = runBlocking {
        NetworkModule.provideVelbeRiaApi(NetworkModule.provideFakeVelbeRiaApi(), OkHttpClient())
            .register(RegisterRequestDto(username, "$username@test.example", "secret1")).toDomain()
    }

    @Test fun launchOpensLoginWhenSignedOutAndMainWhenASessionIsStored() {
        waitForText("Вход")
        compose.activityRule.scenario.close()
        val session = signUpOnServer("alex")
        runBlocking { tokenDataStore().saveSession(session.token, session.user) }
        ActivityScenario.launch(MainActivity::class.java).use { waitForText("Moments") }
    }

    @Test fun registerOpensMain() {
        compose.onNodeWithText("Нет аккаунта? Зарегистрироваться").performClick()
        compose.onNodeWithText("Имя пользователя").performTextInput("nora")
        compose.onNodeWithText("E-mail").performTextInput("nora@test.example")
        compose.onNodeWithText("Пароль").performTextInput("secret1")
        compose.onNodeWithText("Создать аккаунт").performClick()
        waitForText("Moments")
    }

    @Test fun loginShowsTheServersRefusalThenOpensMain() {
        signUpOnServer("lena")
        compose.onNodeWithText("E-mail").performTextInput("lena@test.example")
        compose.onNodeWithText("Пароль").performTextInput("wrong")
        compose.onNodeWithText("Войти").performClick()
        waitForText("Invalid email or password")
        compose.onNodeWithText("Пароль").performTextClearance()
        compose.onNodeWithText("Пароль").performTextInput("secret1")
        compose.onNodeWithText("Войти").performClick()
        waitForText("Moments")
    }

    companion object {
        private val server = VelbeRiaServerStub()

        @BeforeClass @JvmStatic fun startServer() { System.setProperty("velberia.baseUrl", server.start()) }

        @AfterClass @JvmStatic fun stopServer() = server.shutdown()
    }
}
