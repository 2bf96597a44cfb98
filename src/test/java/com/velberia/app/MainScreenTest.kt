/*
 * Drives the sign-in and registration screens from a signed-out start, since the base class gets a
 * null user, and checks that each path reaches the main screen.
 */
package com.velberia.app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velberia.data.local.TokenDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Test

class MainScreenTest : AppUiTest(user = null) {

    @Test fun launchOpensLoginWhenSignedOutAndMainWhenASessionIsStored() {
        waitForText("Вход")
        // Closes the rule's activity first, so the session saved next is read by a fresh launch.
        compose.activityRule.scenario.close()
        val session = signUpOnServer("alex")
        runBlocking { TokenDataStore(ApplicationProvider.getApplicationContext()).saveSession(session.token, session.user) }
        // use closes this second scenario once the wait returns.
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
        // The account exists only on the server. The wrong password makes the server refuse, and
        // its message must reach the screen before the retry.
        signUpOnServer("lena")
        compose.onNodeWithText("E-mail").performTextInput("lena@test.example")
        compose.onNodeWithText("Пароль").performTextInput("wrong")
        compose.onNodeWithText("Войти").performClick()
        waitForText("Invalid email or password")
        // Clears the field first, because performTextInput appends to the text already there.
        compose.onNodeWithText("Пароль").performTextClearance()
        compose.onNodeWithText("Пароль").performTextInput("secret1")
        compose.onNodeWithText("Войти").performClick()
        waitForText("Moments")
    }
}
