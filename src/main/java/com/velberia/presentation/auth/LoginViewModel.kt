/*
 * Backs the login screen: each field setter stores the typed text and clears any shown error, so a
 * stale message goes away as the user edits. login hands the form to submitAuthForm, whose call
 * passes the email trimmed of spaces and the password exactly as typed.
 */
package com.velberia.presentation.auth

import androidx.lifecycle.ViewModel
import com.velberia.domain.usecase.auth.LoginUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    fun onEmailChange(v: String) = _uiState.update { it.copy(email = v, error = null) }
    fun onPasswordChange(v: String) = _uiState.update { it.copy(password = v, error = null) }

    /** The session is stored by the repository; success only has to be shown. */
    fun login() = submitAuthForm(_uiState) { loginUseCase(it.email.trim(), it.password) }
}
