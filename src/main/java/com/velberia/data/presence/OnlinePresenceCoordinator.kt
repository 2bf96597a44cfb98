/*
 * Forwards app-wide foreground and background changes to OnlinePresenceManager, registering with
 * ProcessLifecycleOwner on construction, so nothing is tracked until it is injected.
 */
package com.velberia.data.presence

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnlinePresenceCoordinator @Inject constructor(
    private val onlinePresenceManager: OnlinePresenceManager
) : DefaultLifecycleObserver {
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Runs when the process's first activity starts; onStop follows after the last one stops.
     */
    override fun onStart(owner: LifecycleOwner) {
        onlinePresenceManager.onAppForeground()
    }

    override fun onStop(owner: LifecycleOwner) {
        onlinePresenceManager.onAppBackground()
    }
}
