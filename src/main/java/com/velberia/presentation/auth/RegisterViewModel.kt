/*
 * Backs the register screen the same way as login, with a third field for the username. Each
 * setter stores its text and clears the error, so an old message disappears on the next keystroke.
 * register passes the username and email trimmed but the password as typed, so leading or trailing
 * spaces count as part of the password.
 */
package com.velberia.presentation.auth

import androidx.lifecycle.ViewModel
import com.velberia.domain.usecase.auth.RegisterUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val registerUseCase: RegisterUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    fun onUsernameChange(v: String) = _uiState.update { it.copy(username = v, error = null) }
    fun onEmailChange(v: String) = _uiState.update { it.copy(email = v, error = null) }
    fun onPasswordChange(v: String) = _uiState.update { it.copy(password = v, error = null) }

    /** A new account is signed in at once: the repository stores its session. */
    fun register() = submitAuthForm(_uiState) { registerUseCase(it.username.trim(), it.email.trim(), it.password) }
}
