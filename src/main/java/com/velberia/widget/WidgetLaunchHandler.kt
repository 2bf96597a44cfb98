/*
 * Keeps at most one navigation target from a widget tap, held in three volatile fields: a main
 * tab, a separate route or a post id. setTabForAction and setPostDetail each null the fields they
 * don't set, so only the latest request survives. Each consume method hands back its field and
 * resets it to null, so a target is used once.
 */
package com.velberia.widget

import com.velberia.presentation.navigation.Screen

/**
 * Stores pending widget navigation until it is consumed.
 */
object WidgetLaunchHandler {
    @Volatile
    var pendingMainTab: String? = null

    @Volatile
    var pendingRoute: String? = null

    @Volatile
    var pendingPostId: String? = null

    fun consumePendingTab(): String? {
        val tab = pendingMainTab
        pendingMainTab = null
        return tab
    }

    fun consumePendingRoute(): String? {
        val route = pendingRoute
        pendingRoute = null
        return route
    }

    fun consumePendingPostId(): String? {
        val id = pendingPostId
        pendingPostId = null
        return id
    }

    /**
     * Walkie is the only action that sets a route instead of a tab; expand and any action not
     * listed, such as photo tap or heart, open Moments.
     */
    fun setTabForAction(action: String) {
        pendingPostId = null
        when (action) {
            WidgetIntents.ACTION_CAMERA -> {
                pendingRoute = null
                pendingMainTab = Screen.Camera.route
            }
            WidgetIntents.ACTION_EXPAND -> {
                pendingRoute = null
                pendingMainTab = Screen.Moments.route
            }
            WidgetIntents.ACTION_WALKIE -> {
                pendingMainTab = null
                pendingRoute = Screen.WalkieTalkie.route
            }
            else -> {
                pendingRoute = null
                pendingMainTab = Screen.Moments.route
            }
        }
    }

    fun setPostDetail(postId: String) {
        pendingPostId = postId
        pendingMainTab = null
        pendingRoute = null
    }
}
