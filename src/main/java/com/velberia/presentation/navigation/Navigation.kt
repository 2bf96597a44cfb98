/*
 * Defines the bottom navigation tabs and derives two route sets from Screen routes. The tab-route
 * set is built from the tab list, so adding or removing a tab changes it too. The camera-overlay
 * set is a fixed list of four routes. Both sets hold plain route strings, so a lookup must use the
 * exact Screen.route value.
 */
package com.velberia.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.RadioButtonChecked

/**
 * Five tabs, each pairing a Screen with its label and the icons for its selected and unselected
 * states.
 */
val bottomNavItems = listOf(
    BottomNavItem(Screen.Friends, "Friends", Icons.Outlined.Groups, Icons.Outlined.Groups),
    BottomNavItem(Screen.Moments, "Moments", Icons.Filled.RadioButtonChecked, Icons.Outlined.RadioButtonChecked),
    BottomNavItem(Screen.Camera, "Camera", Icons.Filled.CameraAlt, Icons.Outlined.CameraAlt),
    BottomNavItem(Screen.Widgets, "Widgets", Icons.Filled.GridView, Icons.Outlined.GridView),
    BottomNavItem(Screen.Profile, "Profile", Icons.Filled.Person, Icons.Outlined.Person),
)

/** Routes of the bottom nav tabs. */
val mainTabRoutes = bottomNavItems.map { it.screen.route }.toSet()

/** Routes shown as overlays above the camera. */
val cameraOverlayRoutes = setOf(
    Screen.WalkieTalkie.route,
    Screen.Note.route,
    Screen.Draw.route,
    Screen.MyStatus.route,
)
