/*
 * Launches MainActivity under Robolectric with native graphics against server stubs started once
 * for the class, waits for the first text, then prints every text in the semantics tree and saves
 * a PNG of the window. The rule chain runs startProviders before the compose rule opens the
 * activity.
 */
package com.velberia

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import com.velberia.app.AppUiTest
import com.velberia.app.MainActivity
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.TelegramBotApiStub
import stubs.VelbeRiaServerStub

/**
 * The start (see README): launches the app as Android would, the real VelbeRiaApplication,
 * MainActivity and component, against the two stand-ins, lets it settle, prints the texts on the
 * screen and writes target/start.png. Not a test: `mvn test` leaves it out (no *Test name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * This rule has no annotation of its own: it runs only through the chain below, which places
     * it after the providers start.
     */
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = AppUiTest.startProviders()
    }).around(compose)

    /**
     * Walks the unmerged tree depth first, a node's own texts before its children's, so texts that
     * merging would fold into a parent still appear once each at their own node.
     */
    private fun texts(node: SemanticsNode = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test fun start() {
        compose.waitUntil(10_000) { texts().isNotEmpty() }
        // Advances the test clock two more seconds after the first text so later content is drawn
        // before the texts are read and the window captured.
        compose.mainClock.advanceTimeBy(2_000)
        println("Texts on the screen:\n" + texts().joinToString("\n") { "  $it" })
        val png = File("target/start.png")
        compose.activityRule.scenario.onActivity { activity ->
            val root = activity.window.decorView
            // Uses the decor view's laid-out size, so the image covers the whole window.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: ${png.absolutePath}")
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIns() {
            System.setProperty("velberia.baseUrl", VelbeRiaServerStub().start())
            System.setProperty("velberia.telegramBaseUrl", TelegramBotApiStub().start())
        }
    }
}
