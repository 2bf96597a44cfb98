package com.velberia.presentation.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * LifecycleObserverDisposable — satisfies the [DisposableEffectResult]
 * contract by removing the observer when the effect is disposed.
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner : LifecycleOwner,
    private val observer       : LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change. Without it the observer stays
     * registered.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
