/*
 * Receives clicks from the widget's buttons and photo. Each action changes the shared menu flag or
 * like state in WidgetConfigStore, then redraws every widget through updateAll. Camera, walkie and
 * expand also set WidgetLaunchHandler and then start MainActivity. A photo tap is handed to
 * WidgetPhotoTapHandler with two callbacks, one that opens the menu and one that toggles the like.
 */
package com.velberia.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.velberia.app.MainActivity
import com.velberia.di.WidgetReceiverEntryPoint

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or missing action is ignored, and an action not listed below does nothing.
        val action = intent?.action ?: return
        val appContext = context.applicationContext
        val configStore = WidgetConfigStore(appContext)

        when (action) {
            // Which of the two callbacks runs is left to WidgetPhotoTapHandler; the first opens
            // the menu, the second toggles the like and reports it.
            WidgetIntents.ACTION_PHOTO_TAP -> WidgetPhotoTapHandler.onPhotoTap(
                appContext,
                {
                    configStore.setMenuOpen(true)
                    VelbeRiaFriendWidgetProvider.updateAll(appContext)
                },
                {
                    // toggleLike returns the new state, and the post id is read after the toggle
                    // so the request uses the current config.
                    val isLiked = configStore.toggleLike()
                    val postId = configStore.load().postId
                    likePostInBackground(appContext, postId)
                    VelbeRiaFriendWidgetProvider.updateAll(appContext)
                    Toast.makeText(
                        appContext,
                        if (isLiked) "Нравится!" else "Лайк убран",
                        Toast.LENGTH_SHORT,
                    ).show()
                },
            )
            WidgetIntents.ACTION_OPEN_MENU -> {
                configStore.setMenuOpen(true)
                VelbeRiaFriendWidgetProvider.updateAll(appContext)
            }
            WidgetIntents.ACTION_CLOSE_MENU -> {
                configStore.setMenuOpen(false)
                VelbeRiaFriendWidgetProvider.updateAll(appContext)
            }
            // With a post id, the handler gets the post detail and openMain receives null, so no
            // tab is set over it. Without one, the expand tab is used.
            WidgetIntents.ACTION_EXPAND -> {
                configStore.setMenuOpen(false)
                VelbeRiaFriendWidgetProvider.updateAll(appContext)
                val config = configStore.load()
                if (config.postId.isNotBlank()) {
                    WidgetLaunchHandler.setPostDetail(config.postId)
                } else {
                    WidgetLaunchHandler.setTabForAction(WidgetIntents.ACTION_EXPAND)
                }
                openMain(appContext, WidgetIntents.ACTION_EXPAND.takeIf { config.postId.isBlank() })
            }
            WidgetIntents.ACTION_HEART -> {
                // The menu is closed after toggling, so the redraw shows the photo layout with the
                // updated heart icon.
                val isLiked = configStore.toggleLike()
                likePostInBackground(appContext, configStore.load().postId)
                configStore.setMenuOpen(false)
                VelbeRiaFriendWidgetProvider.updateAll(appContext)
                Toast.makeText(
                    appContext,
                    if (isLiked) "Нравится!" else "Лайк убран",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            WidgetIntents.ACTION_WALKIE -> {
                configStore.setMenuOpen(false)
                VelbeRiaFriendWidgetProvider.updateAll(appContext)
                openMain(appContext, WidgetIntents.ACTION_WALKIE)
            }
            WidgetIntents.ACTION_CAMERA -> {
                configStore.setMenuOpen(false)
                VelbeRiaFriendWidgetProvider.updateAll(appContext)
                openMain(appContext, WidgetIntents.ACTION_CAMERA)
            }
        }
    }

    /**
     * A blank post id sends nothing. The entry point is resolved inside the coroutine, so a lookup
     * error is caught by the same handler as a failed request.
     */
    private fun likePostInBackground(context: Context, postId: String) {
        if (postId.isBlank()) return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val entryPoint = EntryPointAccessors.fromApplication(
                    context,
                    WidgetReceiverEntryPoint::class.java,
                )
                entryPoint.feedRepository().likePost(postId)
            } catch (e: Throwable) {
                // Failures of the background like are ignored
            }
        }
    }

    private fun openMain(context: Context, action: String?) {
        // The handler is set before startActivity, so it already holds the action when
        // MainActivity starts. With no action (a post to open) neither the handler nor MainActivity
        // sets a tab, so the pending post id survives.
        action?.let(WidgetLaunchHandler::setTabForAction)
        val launch = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP reuses
            // an existing MainActivity and drops any activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The extra is null when a post detail is being opened instead of a tab.
            putExtra(WidgetIntents.EXTRA_WIDGET_ACTION, action)
        }
        context.startActivity(launch)
    }
}
