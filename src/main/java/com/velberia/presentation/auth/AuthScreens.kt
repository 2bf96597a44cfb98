/*
 * Compose login and registration screens that share one form layout. Each screen collects its view
 * model's AuthUiState, builds its own fields and submit rule, and hands them to AuthForm, which
 * draws the title, fields, error, submit button and switch link. Navigation runs only through
 * callbacks: a LaunchedEffect keyed on isSuccess calls onLoggedIn or onRegistered once the state
 * reports success, and the switch link calls onRegister or onBack.
 */
package com.velberia.presentation.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velberia.presentation.theme.VelbeRiaColors

@Composable
fun LoginScreen(onLoggedIn: () -> Unit, onRegister: () -> Unit, viewModel: LoginViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates are not collected in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on isSuccess, the effect reruns only when the flag changes. It is not called again on
    // plain recomposition, but a fresh composition that starts with isSuccess already true calls
    // it once more.
    LaunchedEffect(state.isSuccess) { if (state.isSuccess) onLoggedIn() }
    // The email uses isNotBlank but the password uses isNotEmpty. So an email of only spaces keeps
    // the button disabled, while a password of only spaces counts as entered.
    AuthForm(
        title = "Вход",
        state = state,
        canSubmit = state.email.isNotBlank() && state.password.isNotEmpty(),
        submitLabel = "Войти",
        onSubmit = viewModel::login,
        switchLabel = "Нет аккаунта? Зарегистрироваться",
        onSwitch = onRegister,
    ) {
        EmailAndPassword(state, viewModel::onEmailChange, viewModel::onPasswordChange)
    }
}

@Composable
fun RegisterScreen(onRegistered: () -> Unit, onBack: () -> Unit, viewModel: RegisterViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    LaunchedEffect(state.isSuccess) { if (state.isSuccess) onRegistered() }
    // Registration adds a non-blank username to the same email and password rule used by the login
    // screen.
    AuthForm(
        title = "Регистрация",
        state = state,
        canSubmit = state.username.isNotBlank() && state.email.isNotBlank() && state.password.isNotEmpty(),
        submitLabel = "Создать аккаунт",
        onSubmit = viewModel::register,
        switchLabel = "Уже есть аккаунт? Войти",
        onSwitch = onBack,
    ) {
        // Placed before the shared email and password fields, so the username appears first in the
        // column.
        OutlinedTextField(
            value = state.username,
            onValueChange = viewModel::onUsernameChange,
            label = { Text("Имя пользователя") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        EmailAndPassword(state, viewModel::onEmailChange, viewModel::onPasswordChange)
    }
}

/**
 * Shared by both screens so the two forms have identical email and password fields. Edits go back
 * through the callbacks, because the view model owns the text.
 */
@Composable
private fun EmailAndPassword(state: AuthUiState, onEmailChange: (String) -> Unit, onPasswordChange: (String) -> Unit) {
    OutlinedTextField(
        value = state.email,
        onValueChange = onEmailChange,
        label = { Text("E-mail") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        modifier = Modifier.fillMaxWidth(),
    )
    // PasswordVisualTransformation masks only what is drawn; state.password still holds the real
    // text.
    OutlinedTextField(
        value = state.password,
        onValueChange = onPasswordChange,
        label = { Text("Пароль") },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * fields runs in ColumnScope, so the caller's fields take part in the column's 12 dp spacing and
 * centring.
 */
@Composable
private fun AuthForm(
    title: String,
    state: AuthUiState,
    canSubmit: Boolean,
    submitLabel: String,
    onSubmit: () -> Unit,
    switchLabel: String,
    onSwitch: () -> Unit,
    fields: @Composable ColumnScope.() -> Unit,
) {
    // spacedBy with CenterVertically puts 12 dp between children and centres the whole group
    // vertically when it is shorter than the screen.
    Column(
        modifier = Modifier.fillMaxSize().background(VelbeRiaColors.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = VelbeRiaColors.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        fields()
        // The error line appears only when state.error is non-null, and it pushes the button down.
        state.error?.let { Text(it, color = VelbeRiaColors.error) }
        // Disabled while loading, so a second tap cannot start another request. For example,
        // canSubmit true with isLoading true gives a disabled button that shows a spinner.
        Button(onClick = onSubmit, enabled = canSubmit && !state.isLoading, modifier = Modifier.fillMaxWidth()) {
            // While loading, the 20 dp spinner takes the label's place inside the same button.
            if (state.isLoading) CircularProgressIndicator(Modifier.size(20.dp), color = VelbeRiaColors.textPrimary, strokeWidth = 2.dp)
            else Text(submitLabel)
        }
        // Also disabled while loading, so the user cannot switch to the other screen while a
        // request is running.
        TextButton(onClick = onSwitch, enabled = !state.isLoading) {
            Text(switchLabel, color = VelbeRiaColors.textSecondary)
        }
    }
}
