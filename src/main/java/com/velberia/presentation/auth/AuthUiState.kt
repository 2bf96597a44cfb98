/*
 * Keeps the login and register forms in one state type and submits both through one shared helper.
 * The helper takes a snapshot of the form, sets loading, runs the caller's suspend call in
 * viewModelScope and writes the outcome back into the same flow.
 */
package com.velberia.presentation.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.core.utils.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The login and register forms; username is used by register only. */
data class AuthUiState(
    val username: String = "",
    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val isSuccess: Boolean = false,
)

/** Sends a form once at a time: [call] gets the form as it stands; its result ends loading as success or error. */
internal fun ViewModel.submitAuthForm(uiState: MutableStateFlow<AuthUiState>, call: suspend (AuthUiState) -> Result<*>) {
    /**
     * Text typed after this snapshot does not reach [call], and a form that is already loading is
     * not sent again.
     */
    val state = uiState.value
    if (state.isLoading) return
    uiState.update { it.copy(isLoading = true, error = null) }
    viewModelScope.launch {
        when (val result = call(state)) {
            is Result.Success -> uiState.update { it.copy(isLoading = false, isSuccess = true) }
            is Result.Error -> uiState.update { it.copy(isLoading = false, error = result.message) }
            Result.Loading -> Unit
        }
    }
}
