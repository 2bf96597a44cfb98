package com.velberia.presentation.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.velberia.app.AppUiTest
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileScreenTest : AppUiTest() {
    /**
     * Lazy, so session is read on first use inside a test and not while the instance is being
     * built.
     */
    private val api by lazy { serverApi(session.token) }

    /**
     * A 32×32 JPEG in the activity's cache directory, so the activity has to be running already.
     */
    private fun jpeg(name: String) =
        File(compose.activity.cacheDir, name).also { ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", it) }

    @Test fun profileShowsTheServersUserStatsAndPostsAndTakesANewAvatarFromTheGalleryThroughTelegram() {
        // Uploads a multipart part named "image" together with the caption as a plain request
        // body.
        runBlocking { api.upload(MultipartBody.Part.createFormData("image", "a.jpg", jpeg("a.jpg").asRequestBody()), "sunset".toRequestBody()) }
        compose.onNodeWithText("Profile").performClick()
        waitForText(session.user.email)
        compose.onNodeWithText("Моменты").assertExists()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("sunset").fetchSemanticsNodes().isNotEmpty() }

        // Granted before the avatar tap, so the gallery route needs no permission prompt.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        compose.onNodeWithContentDescription("Изменить аватар").performClick()
        compose.onNodeWithText("Выбрать из альбома").performClick()
        // Lets the tap finish, so the picker intent has been started before it is read.
        compose.waitForIdle()
        val activity = shadowOf(compose.activity)
        // Answers that same picker intent with RESULT_OK and the file URI of a fresh JPEG.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg("me.jpg"))))
        waitForText("Аватар обновлён")
        assertTrue(runBlocking { api.getProfile().user.avatarUrl }.startsWith("tg://file/"))
        // The new avatar is shown as an image labelled with the username.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(session.user.username).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun logoutAsksThenReturnsToLogin() {
        compose.onNodeWithText("Profile").performClick()
        // The profile is a scrolling list once it has loaded from the server.
        compose.waitUntil(10_000) { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Выйти из аккаунта"))
        compose.onNodeWithText("Выйти из аккаунта").performClick()
        // "Выйти" is the confirm button of the dialog the previous tap opens.
        compose.onNodeWithText("Выйти").performClick()
        waitForText("Вход")
    }
}
