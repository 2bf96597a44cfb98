/*
 * Resets SettingsDataStore to defaults and opens the terms page from the profile, then goes back.
 * In Настройки it flips the first two toggles, picks English and the Темнота appearance, and
 * checks that the screen and the stored AppSettings agree. Finally it deletes the account and
 * expects the login screen.
 */
package com.velberia.presentation.settings

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.velberia.app.AppUiTest
import com.velberia.data.local.AppSettings
import com.velberia.data.local.SettingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsScreenTest : AppUiTest() {

    @Test fun infoPagesOpenSettingsAreStoredAndDeletingTheAccountSignsOut() {
        val store = SettingsDataStore(ApplicationProvider.getApplicationContext())
        // Resets to AppSettings(), so each toggle starts from its default and one click each gives
        // the expected stored values.
        runBlocking { store.update { AppSettings() } }
        compose.onNodeWithText("Profile").performClick()
        // The profile is a scrolling list once it has loaded from the server.
        compose.waitUntil(10_000) { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Условия обслуживания"))
        compose.onNodeWithText("Условия обслуживания").performClick()
        waitForText("Используя VelbeRia", substring = true)
        compose.onNodeWithContentDescription("Назад").performClick()

        compose.onNodeWithText("Настройки").performClick()
        waitForText("Безопасность аккаунта")
        // Toggle order on screen decides which setting each index flips. The stored check below
        // expects both to end false.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.onNodeWithText("Язык").performClick()
        compose.onNodeWithText("English").performClick()
        compose.onNodeWithText("Внешний вид").performClick()
        compose.onNodeWithText("Темнота").performClick()
        // Back from the appearance screen to settings, where the chosen values are shown.
        compose.onNodeWithContentDescription("back").performClick()
        waitForText("Темнота")
        compose.onNodeWithText("English").assertExists()
        // Reads the first value the store emits and compares it with the whole expected object.
        assertEquals(AppSettings(false, false, "English", "Темнота"), runBlocking { store.observe().first() })

        compose.onNodeWithText("Безопасность аккаунта").performClick()
        compose.onNodeWithText("Удалить аккаунт").performClick()
        compose.onNodeWithText("Удалить").performClick()
        // Deleting the account signs out, so the app returns to login.
        waitForText("Вход")
    }
}
