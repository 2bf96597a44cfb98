/*
 * Runs the widget provider under Robolectric against stub servers started once for the class. The
 * first test saves a session, posts on the server, seeds the widget's Room cache and
 * WidgetConfigStore, binds widget id 1 and redraws it. It then clicks the drawn views: a double
 * tap must like the post on the server, and the menu's actions must start the activity with the
 * right extra and leave a pending route, tab or post id in WidgetLaunchHandler. The second test
 * pins a widget through WidgetPinHelper and follows its installed flag in the widgets repository
 * through a resize broadcast and a deletion broadcast. Every asynchronous step is awaited by
 * polling with awaitMain.
 */
package com.velberia.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.velberia.R
import com.velberia.app.AppUiTest
import com.velberia.app.AppUiTest.Companion.serverApi
import com.velberia.core.database.entity.WidgetCacheEntity
import com.velberia.data.local.TokenDataStore
import com.velberia.data.local.socialDataStore
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.dto.RegisterRequestDto
import com.velberia.di.DatabaseModule
import com.velberia.di.WidgetReceiverEntryPoint
import com.velberia.domain.model.WidgetType
import com.velberia.postMoment
import com.velberia.presentation.navigation.Screen
import dagger.hilt.android.EntryPointAccessors
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class VelbeRiaFriendWidgetProviderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = AppWidgetManager.getInstance(app)
    /**
     * Widget ids are bound to this component, and the broadcasts below name it explicitly, so they
     * reach this provider.
     */
    private val provider = ComponentName(app, VelbeRiaFriendWidgetProvider::class.java)

    /** Runs the main looper until [done] holds; the provider draws and the receivers sync on IO threads. */
    private fun <T> awaitMain(done: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("never happened")
    }

    /**
     * Reads the views last applied to widget id 1 from the shadow manager and returns them only
     * once check passes, so earlier draws are waited out.
     */
    private fun drawn(check: (View) -> Boolean) = awaitMain { shadowOf(manager).getViewFor(1)?.takeIf(check) }

    /**
     * Takes the repository from the Hilt entry point and the first emission of its widgets flow;
     * single throws unless exactly one widget has this type.
     */
    private fun installed(type: WidgetType) = runBlocking {
        EntryPointAccessors.fromApplication(app, WidgetReceiverEntryPoint::class.java).widgetsRepository()
            .observeWidgets().first().single { it.type == type }.isInstalled
    }

    @Test fun theWidgetDrawsItsPostAndItsTapsLikeItAndOpenTheApp() {
        val token = runBlocking {
            // The session is saved in TokenDataStore for the app's own requests; isLiked below is
            // read on this token's feed, so the widget's like has to be made as this user.
            serverApi().register(RegisterRequestDto("wren", "wren@test.example", "secret1")).toDomain()
                .also { TokenDataStore(app).saveSession(it.token, it.user) }.token
        }
        val post = runBlocking {
            serverApi(token).postMoment("Утро")
        }
        // The pinned post: its photo in the widget's Room cache, its caption and like state in WidgetConfigStore.
        val photo = File(app.cacheDir, "widget.png").also { ImageIO.write(BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB), "png", it) }
        DatabaseModule.provideDatabase(app).run {
            runBlocking { widgetCacheDao().upsert(WidgetCacheEntity("primary", post.id, post.userId, null, photo.path, "", "", "Wren", null, true, false, null)) }
            close()
        }
        WidgetConfigStore(app).save(HomeWidgetConfig(post.imageUrl, "Утро", "Wren", postId = post.id))
        // Binds id 1, the id drawn() reads; updateAll's result is then polled for rather than read
        // at once.
        shadowOf(manager).bindAppWidgetId(1, provider)
        VelbeRiaFriendWidgetProvider.updateAll(app)
        val photoView = drawn { it.findViewById<TextView>(R.id.widget_caption)?.text == "Утро" }
        assertEquals(4, (photoView.findViewById<ImageView>(R.id.widget_image)!!.drawable as BitmapDrawable).bitmap.width)

        // A double tap likes the post on the server; a single tap opens the action menu.
        photoView.performClick()
        photoView.performClick()
        drawn { it.findViewById<ImageView>(R.id.widget_heart)?.drawable?.let { d -> shadowOf(d).createdFromResId } == R.drawable.ic_widget_heart }
        // Polls the server's first feed page until its single post reads as liked by this token's
        // user.
        awaitMain { runBlocking { serverApi(token).getFeed(0) }.posts.single().isLiked.takeIf { it } }
        photoView.performClick()
        // Advances the paused main looper by 500 ms so that work the tap scheduled with a delay
        // runs before the menu is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val menu = drawn { it.findViewById<View>(R.id.action_expand) != null }

        // Clicks a menu action, runs the looper, and pops the next activity start recorded by the
        // shadow application, so each call returns the intent of its own tap.
        fun tap(action: Int): Intent {
            menu.findViewById<View>(action)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(WidgetIntents.ACTION_WALKIE, tap(R.id.action_walkie).getStringExtra(WidgetIntents.EXTRA_WIDGET_ACTION))
        // The walkie action leaves a pending route, while the camera action below leaves a pending
        // tab.
        assertEquals(Screen.WalkieTalkie.route, WidgetLaunchHandler.consumePendingRoute())
        assertEquals(WidgetIntents.ACTION_CAMERA, tap(R.id.action_camera).getStringExtra(WidgetIntents.EXTRA_WIDGET_ACTION))
        assertEquals(Screen.Camera.route, WidgetLaunchHandler.consumePendingTab())
        // Expand opens the post: no tab action, which MainActivity would apply and so drop the post.
        assertNull(tap(R.id.action_expand).getStringExtra(WidgetIntents.EXTRA_WIDGET_ACTION))
        assertEquals(post.id, WidgetLaunchHandler.consumePendingPostId())
        // The menu's heart takes the like back, on the server too.
        menu.findViewById<View>(R.id.action_heart)!!.performClick()
        // Polls until the post no longer reads as liked.
        awaitMain { runBlocking { serverApi(token).getFeed(0) }.posts.single().isLiked.takeIf { !it } }
    }

    @Test fun aPinnedWidgetIsSizedAndMarkedInstalledUntilItIsRemoved() {
        // Clears stored social state so this test starts without data left by earlier tests in the
        // JVM.
        runBlocking { app.socialDataStore.edit { it.clear() } }
        // The config is saved before the pin, so the pinned widget is a favorites one in the split
        // 4x4 size.
        WidgetConfigStore(app).save(HomeWidgetConfig("tg://none", "Hi", "Zeynep", widgetType = WidgetType.FAVORITES, widgetSize = "4x4_split"))
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        WidgetPinHelper(app).requestPinWidget("4x4_split") // the launcher pins it and calls WidgetPinnedReceiver back
        // Waits until the widgets repository marks the favorites widget installed, which the pin
        // callback brings about.
        awaitMain { installed(WidgetType.FAVORITES).takeIf { it } }
        // single fails unless the pin bound exactly one id.
        val id = manager.getAppWidgetIds(provider).single()
        assertEquals(250, manager.getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))

        // The platform tells the provider of its new size; the split 4x4 stays chosen, and the widget is redrawn.
        fun caption(text: String) = awaitMain { shadowOf(manager).getViewFor(id)?.findViewById<TextView>(R.id.widget_caption)?.takeIf { it.text == text } }
        caption("Hi") // the pin's own redraw has ended
        // With the caption changed, only a redraw after the broadcast can show "Resized".
        WidgetConfigStore(app).run { save(load().copy(caption = "Resized")) }
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, manager.getAppWidgetOptions(id)))
        caption("Resized")
        assertEquals("4x4_split", WidgetConfigStore(app).load().widgetSize)

        // Removed from the home screen: the launcher unbinds it and tells the provider.
        ReflectionHelpers.getField<MutableMap<Int, Any>>(shadowOf(manager), "widgetInfos").remove(id)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // Waits until the deletion clears the installed flag.
        awaitMain { (!installed(WidgetType.FAVORITES)).takeIf { it } }
    }

    companion object {
        /**
         * This class does not extend AppUiTest, so it starts and stops the shared stub servers
         * through AppUiTest's companion, once for the whole class.
         */
        @BeforeClass @JvmStatic fun startServers() = AppUiTest.startServers()
        @AfterClass @JvmStatic fun stopServers() = AppUiTest.stopServers()
    }
}
