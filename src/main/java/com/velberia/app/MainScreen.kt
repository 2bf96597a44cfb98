/*
 * Holds one NavController for the whole app and derives everything else from its back stack. The
 * current route decides whether the bottom bar shows. Whether the main graph's entry is present
 * decides whether the shared view models' events are collected and widget launches are handled.
 * Login and register replace themselves with the main graph, and logout replaces the main graph
 * with login, so back never crosses the sign-in boundary. Tabs switch through navigateToTab, and
 * every main-graph destination takes its view models from shared().
 */
package com.velberia.app

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.velberia.presentation.auth.LoginScreen
import com.velberia.presentation.auth.RegisterScreen
import com.velberia.presentation.common.CollectUiEvents
import com.velberia.presentation.feed.FeedViewModel
import com.velberia.presentation.feed.MomentsScreen
import com.velberia.presentation.friends.FriendsViewModel
import com.velberia.presentation.navigation.AddFriendsContent
import com.velberia.presentation.navigation.CameraComposable
import com.velberia.presentation.navigation.ContactsContent
import com.velberia.presentation.navigation.DrawDestination
import com.velberia.presentation.navigation.EditorComposable
import com.velberia.presentation.navigation.FriendsScreenContent
import com.velberia.presentation.navigation.InfoComposable
import com.velberia.presentation.navigation.LifecycleObserverDisposable
import com.velberia.presentation.navigation.NoteDestination
import com.velberia.presentation.navigation.PostDetailComposable
import com.velberia.presentation.navigation.ProfileDestination
import com.velberia.presentation.navigation.Screen
import com.velberia.presentation.navigation.SplashDestination
import com.velberia.presentation.navigation.StatusDestination
import com.velberia.presentation.navigation.WalkieTalkieComposable
import com.velberia.presentation.navigation.WidgetAddContent
import com.velberia.presentation.navigation.WidgetHelpContent
import com.velberia.presentation.navigation.WidgetsDestination
import com.velberia.presentation.navigation.bottomNavItems
import com.velberia.presentation.navigation.cameraOverlayRoutes
import com.velberia.presentation.navigation.mainTabRoutes
import com.velberia.presentation.profile.ProfileViewModel
import com.velberia.presentation.settings.AccountSecurityScreen
import com.velberia.presentation.settings.AppearanceScreen
import com.velberia.presentation.settings.SettingsScreen
import com.velberia.presentation.settings.SettingsViewModel
import com.velberia.presentation.theme.VelbeRiaColors
import com.velberia.presentation.upload.UploadViewModel
import com.velberia.presentation.widgets.WidgetManageScreen
import com.velberia.presentation.widgets.WidgetsViewModel
import com.velberia.widget.WidgetLaunchHandler

/**
 * The app's navigation: splash, login and register, then the "main" graph of the bottom tabs and
 * the screens opened from them. The view models the main graph's destinations share live in the
 * graph's own entry, so they are made once per sign-in and cleared when logout pops the graph.
 */
@Composable
fun MainScreen() {
    val navController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    // Recomposes on every back stack change, which also re-keys mainEntry below.
    val currentEntry by navController.currentBackStackEntryAsState()
    val currentRoute = currentEntry?.destination?.route
    val mainEntry = remember(currentEntry) {
        // getBackStackEntry throws while the main graph is not on the back stack (splash, login,
        // register), and runCatching turns that into null, which is the signed-out signal used
        // below.
        runCatching { navController.getBackStackEntry(Screen.Main.route) }.getOrNull()
    }

    // Popping the main graph inclusively removes every screen inside it and the view models stored
    // in its entry, so back cannot return to a signed-in screen.
    val onLogout: () -> Unit = {
        navController.navigate(Screen.Login.route) { popUpTo(Screen.Main.route) { inclusive = true } }
    }

    // Collected here, above the NavHost, so snackbars and navigation requests from these view
    // models arrive whichever destination is showing; they are the same instances shared() gives
    // the destinations, since both resolve the main graph's entry.
    if (mainEntry != null) {
        val onNavigate: (String) -> Unit = { navController.navigate(it) }
        CollectUiEvents(hiltViewModel<FriendsViewModel>(mainEntry).events, snackbarHostState, onNavigate)
        CollectUiEvents(hiltViewModel<FeedViewModel>(mainEntry).events, snackbarHostState, onNavigate)
        CollectUiEvents(hiltViewModel<UploadViewModel>(mainEntry).events, snackbarHostState, onNavigate)
        CollectUiEvents(hiltViewModel<WidgetsViewModel>(mainEntry).events, snackbarHostState, onNavigate)
        CollectUiEvents(hiltViewModel<ProfileViewModel>(mainEntry).events, snackbarHostState, onNavigate)
        CollectUiEvents(hiltViewModel<SettingsViewModel>(mainEntry).events, snackbarHostState, onNavigate)
    }

    // A widget's pending tab, route or post is taken on start and on every resume, once signed in:
    // a widget tap never skips the login.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on sign-in state as well as the owner: when login adds the main graph the effect
    // restarts, and a newly added observer is brought up to the lifecycle's current state, so an
    // already resumed activity gets ON_RESUME at once and a pending widget launch opens right
    // after sign-in.
    DisposableEffect(lifecycleOwner, mainEntry != null) {
        // Captured per effect run; a sign-out restarts the effect with false, so resumes while
        // signed out consume nothing.
        val signedIn = mainEntry != null
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && signedIn) {
                // Tab, then route, then post: each later navigation lands above the earlier one,
                // so a post detail opens over the chosen tab.
                WidgetLaunchHandler.consumePendingTab()?.let { navController.navigateToTab(it) }
                WidgetLaunchHandler.consumePendingRoute()?.let { navController.navigate(it) }
                WidgetLaunchHandler.consumePendingPostId()?.let { navController.navigate(Screen.PostDetail.createRoute(it)) }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect's result, run when its keys change or MainScreen leaves the composition.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    Scaffold(
        containerColor = VelbeRiaColors.background,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        bottomBar = {
            if (currentRoute in mainTabRoutes) {
                // Shown only on tab routes, so other routes, and the null route before the first
                // destination, have no bar.
                NavigationBar(containerColor = VelbeRiaColors.surface) {
                    bottomNavItems.forEach { item ->
                        val selected = currentRoute == item.screen.route
                        NavigationBarItem(
                            selected = selected,
                            onClick = { navController.navigateToTab(item.screen.route) },
                            icon = { Icon(if (selected) item.selectedIcon else item.unselectedIcon, contentDescription = null) },
                            label = { Text(item.label) },
                        )
                    }
                }
            }
        },
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = Screen.Splash.route,
            modifier = Modifier.padding(padding),
            // The camera's overlays slide up over it and back down; the camera stays beneath.
            enterTransition = { if (targetState.destination.route in cameraOverlayRoutes) slideInVertically { it } else fadeIn() },
            exitTransition = { if (targetState.destination.route in cameraOverlayRoutes) ExitTransition.KeepUntilTransitionsFinished else fadeOut() },
            popEnterTransition = { if (initialState.destination.route in cameraOverlayRoutes) EnterTransition.None else fadeIn() },
            popExitTransition = { if (initialState.destination.route in cameraOverlayRoutes) slideOutVertically { it } else fadeOut() },
        ) {
            composable(Screen.Splash.route) { SplashDestination(navController)(this, it) }
            composable(Screen.Login.route) {
                LoginScreen(
                    onLoggedIn = { navController.navigate(Screen.Main.route) { popUpTo(Screen.Login.route) { inclusive = true } } },
                    onRegister = { navController.navigate(Screen.Register.route) },
                )
            }
            composable(Screen.Register.route) {
                RegisterScreen(
                    onRegistered = { navController.navigate(Screen.Main.route) { popUpTo(Screen.Login.route) { inclusive = true } } },
                    onBack = { navController.popBackStack() },
                )
            }
            // This route is what mainEntry, shared() and logout look up; its start, Moments, is
            // also what navigateToTab pops back to.
            navigation(route = Screen.Main.route, startDestination = Screen.Moments.route) {
                composable(Screen.Moments.route) { MomentsScreen(navController.shared()) }
                composable(Screen.Friends.route) { FriendsScreenContent(navController.shared())(this, it) }
                composable(Screen.PostDetail.route) { PostDetailComposable(snackbarHostState, navController)(this, it) }
                composable(Screen.Contacts.route) { ContactsContent(snackbarHostState, navController)(this, it) }
                composable(Screen.AddFriends.route) { AddFriendsContent(snackbarHostState, navController)(this, it) }
                composable(Screen.AccountSecurity.route) {
                    // No layer below offers deletion: deleting the account signs out, as logout does.
                    val profileVm: ProfileViewModel = navController.shared()
                    val profileState by profileVm.uiState.collectAsStateWithLifecycle()
                    // Keyed on the flag, so the check runs again when logout flips it; it also
                    // fires at once if the flag is already true when this screen opens.
                    LaunchedEffect(profileState.isLoggedOut) { if (profileState.isLoggedOut) onLogout() }
                    AccountSecurityScreen(onBack = { navController.popBackStack() }, onDeleteAccount = profileVm::logout)
                }
                composable(Screen.Info.route) { InfoComposable(navController)(this, it) }
                composable(Screen.WalkieTalkie.route) { WalkieTalkieComposable(snackbarHostState, navController)(this, it) }
                composable(Screen.Camera.route) { CameraComposable(navController, navController.shared())(this, it) }
                composable(Screen.Widgets.route) { WidgetsDestination(navController.shared())(this, it) }
                composable(Screen.Profile.route) { ProfileDestination(onLogout, navController.shared())(this, it) }
                composable(Screen.Settings.route) {
                    SettingsScreen(
                        onBack = { navController.popBackStack() },
                        onAccountSecurity = { navController.navigate(Screen.AccountSecurity.route) },
                        onAppearance = { navController.navigate(Screen.Appearance.route) },
                        onWalkieTalkie = { navController.navigate(Screen.WalkieTalkie.route) },
                        viewModel = navController.shared(),
                    )
                }
                composable(Screen.Appearance.route) { AppearanceScreen(onBack = { navController.popBackStack() }, viewModel = navController.shared()) }
                // The default makes friendId optional: without it the argument reads as an empty
                // string.
                composable(Screen.WidgetAdd.route, listOf(navArgument("friendId") { defaultValue = "" })) {
                    WidgetAddContent(navController, navController.shared())(this, it)
                }
                composable(Screen.WidgetManage.route) {
                    // A missing widgetId becomes an empty string rather than null.
                    WidgetManageScreen(it.arguments?.getString("widgetId").orEmpty(), { navController.popBackStack() }, navController.shared())
                }
                composable(Screen.WidgetHelp.route) { WidgetHelpContent(navController, navController.shared())(this, it) }
                composable(Screen.Editor.route) { EditorComposable(navController)(this, it) }
                composable(Screen.MyStatus.route) { StatusDestination(navController)(this, it) }
                composable(Screen.Note.route) { NoteDestination(navController, navController.shared())(this, it) }
                composable(Screen.Draw.route) { DrawDestination(navController)(this, it) }
            }
        }
    }
}

/** A view model of the main graph's entry: every destination in the graph gets the same one. */
@Composable
private inline fun <reified VM : ViewModel> NavHostController.shared(): VM =
    hiltViewModel(remember(this) { getBackStackEntry(Screen.Main.route) })

/** Opens a bottom tab above the main graph's start, keeping one copy of each tab's state. */
private fun NavHostController.navigateToTab(route: String) = navigate(route) {
    // Pops to Moments, the main graph's start, saving the popped screens' state; restoreState
    // brings a tab's saved stack back when it is reopened. E.g. Friends then Widgets: Friends'
    // stack is saved as Moments is returned to, and reopening Friends restores it. The cast holds
    // because Main is declared with navigation(), which makes a NavGraph.
    popUpTo((graph.findNode(Screen.Main.route) as NavGraph).findStartDestination().id) { saveState = true }
    // Stops a repeated tap on the showing tab from pushing a duplicate.
    launchSingleTop = true
    restoreState = true
}
