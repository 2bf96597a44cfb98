/*
 * Runs the auto-login check once per view model instance and exposes its result to the splash
 * screen as a read-only state flow.
 */
package com.velberia.presentation.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.domain.usecase.auth.CheckAutoLoginUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    checkAutoLoginUseCase: CheckAutoLoginUseCase
) : ViewModel() {

    /** Null while the stored session is checked; then whether it signs the user in. */
    private val _isAuthenticated = MutableStateFlow<Boolean?>(null)
    val isAuthenticated: StateFlow<Boolean?> = _isAuthenticated.asStateFlow()

    init {
        // Launched in init, so the check starts as soon as the view model is created. The flow
        // stays null until the use case returns, and viewModelScope cancels the check if the view
        // model is cleared first.
        viewModelScope.launch { _isAuthenticated.value = checkAutoLoginUseCase() }
    }
}
