/*
 * Opens the walkie-talkie screen through a widget action and answers the microphone request
 * through the activity's permission callback. It then records a half-second hold and checks the
 * sent message and the log entry. It plays the clip back and checks the MediaPlayer's data source,
 * then clears the logs. Media volume is set to zero so the low-volume warning appears, and a
 * ShadowMediaPlayer provider records every source it is given.
 */
package com.velberia.presentation.walkie

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velberia.app.AppUiTest
import com.velberia.data.local.WalkieTalkieStore
import com.velberia.widget.WidgetIntents
import com.velberia.widget.WidgetLaunchHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

// Tall enough for the hold-to-talk button below the warning.
@Config(qualifiers = "h800dp")
class WalkieTalkieScreenTest : AppUiTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test fun holdToTalkLogsAClipThatPlaysAndClears() {
        val played = mutableListOf<DataSource>()
        // Appends every data source the player is given and reports a 1000 ms clip that prepares
        // with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1_000, 0) }
        // With media volume at zero, the screen shows its low-volume warning, which the Dismiss
        // tap later removes.
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        val store = WalkieTalkieStore(app, Gson())
        // Clears the logs, so the first entry is this test's clip.
        runBlocking { store.clearLogs() }
        compose.onNodeWithText("Friends").performClick()
        // Waits for the Friends list, which contains Zeynep, before the widget action switches
        // tabs.
        waitForText("Zeynep")
        // Sets the widget action as pending, and the next resume opens that tab.
        WidgetLaunchHandler.setTabForAction(WidgetIntents.ACTION_WALKIE)
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)

        // The microphone is asked for, and no denial is reported before the answer.
        waitForText("Разрешите доступ к микрофону")
        compose.onNodeWithText("Нужен доступ к микрофону для рации").assertDoesNotExist()
        // The request the screen made. It is answered directly, after the shadow application
        // grants the permission, so both report it as granted.
        val request = shadowOf(compose.activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.onNodeWithContentDescription("Dismiss").performClick()
        compose.onNodeWithText("Низкая громкость медиа", substring = true).assertDoesNotExist()

        // The hold-to-talk button, found by the grip marks in its text.
        val talk = compose.onNodeWithText("⋮⋮", substring = true)
        // Presses without releasing, so recording starts and the counter shows 0s.
        talk.performTouchInput { down(center) }
        waitForText("Говорите… 0с")
        Thread.sleep(500) // a hold under 400 ms of the wall clock counts as a tap
        talk.performTouchInput { up() }
        waitForText("Голосовое отправлено Zeynep")
        compose.onNodeWithContentDescription("Logs").performClick()
        waitForText("Вы → Zeynep")
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Вы → Zeynep")))[0].performClick()
        // Exactly one source was played, and it is the file path of the newest log entry.
        assertEquals(listOf(DataSource.toDataSource(runBlocking { store.observeLogs().first() }.first().filePath)), played)
        // The first clickable beside the log title clears the log, as the empty text that follows
        // confirms.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Журнал рации")))[0].performClick()
        waitForText("Пока нет голосовых сообщений", substring = true)
    }
}
