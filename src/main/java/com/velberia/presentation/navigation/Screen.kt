/*
 * Gives each navigation destination a route string as a singleton object of a sealed class. Routes
 * with braces are patterns whose placeholders the object's createRoute fills with a real value.
 * Routes without braces are used exactly as written. Navigation.kt reads the routes of the five
 * tab screens and the four overlay screens from here.
 */
package com.velberia.presentation.navigation

import java.net.URLEncoder

sealed class Screen(val route: String) {
    data object Splash : Screen("splash")
    data object Login : Screen("login")
    data object Register : Screen("register")
    data object Main : Screen("main")

    // Bottom Nav screens
    data object Friends : Screen("friends")
    data object Moments : Screen("moments")
    data object Camera : Screen("camera")
    data object Widgets : Screen("widgets")
    data object Profile : Screen("profile")

    data object PostDetail : Screen("post/{postId}") {
        /**
         * Fills the postId placeholder, e.g. createRoute("42") gives "post/42".
         */
        fun createRoute(postId: String) = "post/$postId"
    }
    data object Contacts : Screen("contacts")
    data object AddFriends : Screen("add_friends")
    data object Appearance : Screen("appearance")
    data object AccountSecurity : Screen("account_security")
    data object Settings : Screen("settings")
    data object Info : Screen("info/{pageType}") {
        fun createRoute(pageType: String) = "info/$pageType"
    }
    // Widget screens
    // A query argument, so an empty friend id (no preselection) still matches the route.
    data object WidgetAdd : Screen("widget_add?friendId={friendId}") {
        /**
         * createRoute("7") gives "widget_add?friendId=7", and the default gives
         * "widget_add?friendId=".
         */
        fun createRoute(friendId: String = "") = "widget_add?friendId=$friendId"
    }
    data object WidgetManage : Screen("widget_manage/{widgetId}") {
        fun createRoute(widgetId: String) = "widget_manage/$widgetId"
    }
    data object WidgetHelp : Screen("widget_help")

    data object Editor : Screen("editor/{imageUri}") {
        fun createRoute(imageUri: String) = "editor/${URLEncoder.encode(imageUri, "UTF-8")}"
    }
    data object MyStatus : Screen("my_status")
    data object WalkieTalkie : Screen("walkie_talkie")
    data object Note : Screen("note")
    data object Draw : Screen("draw")
}
