/*
 * Drives the app's Compose UI through creating a home-screen widget and then editing it, checking
 * the stored result in WidgetConfigStore. A friend account made on the stub server posts a moment,
 * and the pinned config must hold that post's id. The flow is walked by tapping visible texts,
 * waiting on waitForText after each step. A new WidgetConfigStore is loaded for every assert, so
 * the values checked are the stored ones.
 */
package com.velberia.presentation.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.velberia.app.AppUiTest
import com.velberia.data.local.socialDataStore
import com.velberia.postMoment
import com.velberia.widget.WidgetConfigStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WidgetsScreenTest : AppUiTest() {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Scrolls before clicking because the buttons can sit below the visible part of the screen.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test fun addAWidgetForAFriendPinsItThenItsSettingsChange() {
        // Zeynep, every new account's friend, posts a moment; the catalogue outlives a test in this JVM.
        val zeynep = signUpOnServer("zeynep")
        val post = runBlocking {
            app.socialDataStore.edit { it.clear() }
            serverApi(zeynep.token).postMoment("Утро в горах")
        }
        // Without this, the Robolectric AppWidgetManager reports pinning as unsupported.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)

        compose.onNodeWithText("Widgets").performClick()
        waitForText("Все друзья")
        compose.onNodeWithText("+ Добавить").performClick()
        waitForText("Для всех друзей")
        click("Для всех друзей")
        waitForText("Утро в горах") // the preview shows the newest post of the chosen friends
        click("4x2")
        click("Добавить на экран")
        waitForText("Подтвердите добавление виджета на рабочий стол")
        waitForText("На экране")

        val config = WidgetConfigStore(app).load()
        // Comparing as one list makes a failure show all three fields at once.
        assertEquals(listOf("4x2", post.id, "Zeynep"), listOf(config.widgetSize, config.postId, config.friendName))

        click("Все друзья") // on the home screen: opens its settings
        waitForText("Сохранить")
        // the snackbar covers the screen's foot until it goes
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Подтвердите", substring = true).fetchSemanticsNodes().isEmpty() }
        click("3x3")
        click("Сохранить")
        waitForText("Виджет обновлён")
        assertEquals("3x3", WidgetConfigStore(app).load().widgetSize)
    }
}
