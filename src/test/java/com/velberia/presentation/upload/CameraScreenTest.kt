/*
 * Compose tests of the Camera tab. openCamera grants camera and media permissions, adds one 64×48
 * JPEG to the MediaStore with a stream that serves its bytes, opens the tab, and waits for the
 * "1X" zoom label. pickLatestPhoto taps the thumbnail and answers the system picker with that Uri,
 * ending in the editor. The tests call openCamera first and then, if needed, pickLatestPhoto. They
 * cover the flash, zoom and flip controls; an upload from the editor with a filter and a caption;
 * and the status, draw and note screens.
 */
package com.velberia.presentation.upload

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import com.velberia.app.AppUiTest
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// A phone-sized screen, so the camera's whole column fits above the tab bar.
@Config(qualifiers = "w400dp-h900dp")
class CameraScreenTest : AppUiTest() {

    /** Grants the camera and photos, puts one JPEG in the MediaStore and opens the Camera tab. */
    private fun openCamera(): Uri {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        // insert returns the row's Uri, and the !! fails the test at once if it is null.
        val photo = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") })!!
        // Opening the Uri through the resolver yields the JPEG bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(jpeg) }
        compose.onNodeWithText("Camera").performClick()
        // "1X" is the starting zoom label. The tests use it throughout as the sign that the camera
        // screen is showing.
        waitForText("1X")
        return photo
    }

    /** Taps the latest-photo thumbnail and answers the system picker with that photo. */
    private fun pickLatestPhoto(photo: Uri) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Последнее фото")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Последнее фото").performClick()
        // onActivity hands over the live activity, whose shadow holds the picker intent.
        compose.activityRule.scenario.onActivity {
            shadowOf(it).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo)) }
        }
        // "Сохранить" appears only in the editor.
        waitForText("Сохранить")
    }

    @Test fun flashZoomAndFlipAnswerAndAGalleryPickOpensTheEditor() {
        val photo = openCamera()
        // Tapping the zoom label moves it from 1X to 2X.
        compose.onNodeWithText("1X").performClick()
        waitForText("2X")
        // The flash icon and the flip icon sit either side of the zoom text.
        val zoom = compose.onNodeWithText("2X").fetchSemanticsNode().boundsInRoot
        // Matches the clickable node whose centre shares the label's y and lies wholly left or
        // wholly right of it. onNode fails unless exactly one node matches.
        fun beside(left: Boolean) = compose.onNode(hasClickAction() and SemanticsMatcher("beside the zoom") {
            it.boundsInRoot.center.y == zoom.center.y && (if (left) it.boundsInRoot.right < zoom.left else it.boundsInRoot.left > zoom.right)
        })
        // The first flash tap gives the screen-flash message.
        beside(left = true).performClick()
        waitForText("Экранная вспышка при съёмке")
        // Flips the camera. After this the same flash tap reports that flash is unavailable.
        beside(left = false).performClick()
        beside(left = true).performClick()
        waitForText("Вспышка недоступна на этой камере")
        pickLatestPhoto(photo)
    }

    @Test fun theEditorUploadsTheFilteredPhotoWithItsCaptionToTheFeed() {
        pickLatestPhoto(openCamera())
        compose.onNodeWithText("Сепия").performClick()
        // The only node with a progress action gets SetProgress at 1f.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(1f) }
        compose.onNodeWithText("Подпись").performTextInput("sunset")
        compose.onNodeWithText("Сохранить").performClick()
        // The upload reports its progress between delays on the main looper, whose clock moves only when told.
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS); compose.onAllNodesWithText("1X").fetchSemanticsNodes().isNotEmpty() }
        // Exactly one post on page 0 must belong to this user.
        val post = runBlocking { serverApi(session.token).getFeed(0) }.posts.single { it.userId == session.user.id }
        assertEquals("sunset", post.caption)
        // The image URL doubles as the failure message.
        assertTrue(post.imageUrl, post.imageUrl.startsWith("tg://file/"))
    }

    @Test fun myStatusDrawAndNoteOpenAndReturnOrSend() {
        openCamera()
        // The first "😊" opens the status screen.
        compose.onAllNodesWithText("😊")[0].performClick()
        compose.onNodeWithText("Статус").performTextInput("busy")
        compose.onNodeWithContentDescription("back").performClick()
        waitForText("1X")
        compose.onNodeWithText("Рисовать").performClick()
        // Draws one stroke from the centre to 80 px right and 120 px down.
        compose.onRoot().performTouchInput { swipe(center, center + Offset(80f, 120f)) }
        compose.onNodeWithText("Отправить").performClick()
        waitForText("1X")
        compose.onNodeWithText("Примечание").performClick()
        compose.onNodeWithText("Заметка").performTextInput("hi")
        compose.onNodeWithText("Отправить").performClick()
        // The note's confirmation, after which the camera screen returns.
        waitForText("Заметка отправлена Nora")
        waitForText("1X")
    }
}
