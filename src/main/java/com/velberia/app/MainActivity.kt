package com.velberia.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.velberia.widget.WidgetLaunchHandler
import com.velberia.widget.WidgetIntents
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the splash screen theme is applied before the activity
        // draws.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        
        // Handle widget deep link from intent extras
        handleWidgetIntent(intent)
        
        enableEdgeToEdge()
        setContent {
            VelbeRiaApp()
        }
    }
    
    /**
     * Handle new intents when app is already running
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see this launch, not the first one.
        setIntent(intent)
        handleWidgetIntent(intent)
    }
    
    /**
     * Extracts widget action from intent extras and sets the target tab
     */
    private fun handleWidgetIntent(intent: Intent?) {
        // An intent without a widget_action extra leaves the selected tab unchanged.
        intent?.getStringExtra(WidgetIntents.EXTRA_WIDGET_ACTION)?.let { action ->
            WidgetLaunchHandler.setTabForAction(action)
        }
    }
}
