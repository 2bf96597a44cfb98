/*
 * Holds the profile screen's state and turns user actions into one-off UI events. A profile load
 * reads the current user once and fetches that user's profile. It then starts a single posts
 * collector and calls the posts use case for the same id. Avatar updates reload through that same
 * path. State is exposed as a StateFlow of ProfileUiState, while navigation, share and snackbar
 * events go through a SharedFlow with no replay, so events emitted while nothing collects are
 * dropped.
 */
package com.velberia.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velberia.core.utils.InviteMessageBuilder
import com.velberia.core.utils.PlatformActions
import com.velberia.core.utils.Result
import com.velberia.domain.usecase.auth.GetCurrentUserUseCase
import com.velberia.domain.usecase.auth.LogoutUseCase
import com.velberia.domain.usecase.profile.GetProfileUseCase
import com.velberia.domain.usecase.profile.GetUserPostsUseCase
import com.velberia.domain.usecase.social.GetInviteCodeUseCase
import com.velberia.domain.usecase.social.UpdateAvatarUseCase
import com.velberia.presentation.common.UiEvent
import com.velberia.presentation.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val getProfileUseCase: GetProfileUseCase,
    private val getUserPostsUseCase: GetUserPostsUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getInviteCodeUseCase: GetInviteCodeUseCase,
    private val updateAvatarUseCase: UpdateAvatarUseCase,
    private val platformActions: PlatformActions
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<UiEvent>()
    val events = _events.asSharedFlow()

    /**
     * Keeps its initial value until the init coroutine stores the fetched code, so copy or share
     * calls made before then use that initial value.
     */
    private var inviteCode: String = ""
    private var postsObserverJob: Job? = null

    /**
     * The invite-code fetch and loadProfile run concurrently, and loadProfile does not wait for
     * the code.
     */
    init {
        viewModelScope.launch {
            inviteCode = getInviteCodeUseCase()
        }
        loadProfile()
    }

    fun loadProfile() {
        viewModelScope.launch {
            // The spinner shows only when no user is loaded yet, so a reload keeps the existing
            // content visible while clearing any earlier error.
            _uiState.update { it.copy(isLoading = it.user == null, error = null) }
            // first() takes one snapshot of the current user, and a null user passes a null id on
            // to getProfileUseCase.
            val currentUser = getCurrentUserUseCase().first()

            when (val result = getProfileUseCase(currentUser?.id)) {
                is Result.Success -> {
                    val user = result.data
                    _uiState.update { it.copy(user = user, isLoading = false) }
                    // The collector starts before the posts use case is invoked with the same id,
                    // and that call's return value is ignored.
                    observePosts(user.id)
                    getUserPostsUseCase(user.id)
                }
                is Result.Error -> {
                    _uiState.update { it.copy(isLoading = false, error = result.message) }
                }
                // A Loading result leaves isLoading as it was set above.
                Result.Loading -> Unit
            }
        }
    }

    private fun observePosts(userId: String) {
        // Cancelling the previous job keeps one collector, since each reload would otherwise add
        // another collector writing to posts.
        postsObserverJob?.cancel()
        postsObserverJob = viewModelScope.launch {
            getUserPostsUseCase.observe(userId).collect { posts ->
                _uiState.update { it.copy(posts = posts) }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            logoutUseCase()
            // The flag is set only after logoutUseCase returns, so if it throws, isLoggedOut stays
            // false.
            _uiState.update { it.copy(isLoggedOut = true) }
        }
    }

    fun getInviteCode(): String = inviteCode

    fun copyInviteCode() {
        platformActions.copyToClipboard("invite_code", inviteCode)
        emitSnackbar("Успех копирования")
    }

    fun shareInviteCode() {
        // This ignores taps while a share is in progress, because the flag stays true until the
        // coroutine's finally block runs.
        if (_uiState.value.isSharing) return
        viewModelScope.launch {
            _uiState.update { it.copy(isSharing = true) }
            try {
                val shareText = InviteMessageBuilder.buildSmsMessage(inviteCode)
                // The 600 ms pause keeps isSharing true for at least that long before the share
                // event is emitted.
                kotlinx.coroutines.delay(600)
                _events.emit(UiEvent.Share(shareText, "Приглашение VelbeRia"))
            } finally {
                _uiState.update { it.copy(isSharing = false) }
            }
        }
    }

    fun openSettings() {
        viewModelScope.launch {
            _events.emit(UiEvent.Navigate(Screen.Settings.route))
        }
    }

    fun openInfo(type: String) {
        viewModelScope.launch {
            // For example, "widget_help" routes to WidgetHelp, while any other type, such as
            // "privacy", goes through Screen.Info.createRoute.
            val route = if (type == "widget_help") Screen.WidgetHelp.route else Screen.Info.createRoute(type)
            _events.emit(UiEvent.Navigate(route))
        }
    }

    fun sendFeedback() {
        platformActions.sendFeedbackEmail(
            email = "support@mail.example",
            subject = "VelbeRia Feedback",
            body = "Мой отзыв:\n"
        )
    }

    fun openTelegram() {
        platformActions.openUrl("https://t.me/example_channel")
    }

    /**
     * Unlike updateAvatarFromUri, this path never sets isUpdatingAvatar.
     */
    fun updateAvatar(avatarUrl: String) {
        viewModelScope.launch {
            when (val result = updateAvatarUseCase(avatarUrl)) {
                is Result.Success -> {
                    // The reload runs in its own coroutine, so the snackbar is queued without
                    // waiting for the new profile.
                    loadProfile()
                    emitSnackbar("Аватар обновлён")
                }
                is Result.Error -> emitSnackbar(result.message)
                Result.Loading -> Unit
            }
        }
    }

    fun updateAvatarFromUri(imageUri: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isUpdatingAvatar = true) }
            try {
                when (val result = updateAvatarUseCase.fromUri(imageUri)) {
                    is Result.Success -> {
                        // loadProfile starts its own coroutine, so isUpdatingAvatar clears before
                        // the reload finishes.
                        loadProfile()
                        emitSnackbar("Аватар обновлён")
                    }
                    is Result.Error -> emitSnackbar(result.message)
                    Result.Loading -> Unit
                }
            } finally {
                _uiState.update { it.copy(isUpdatingAvatar = false) }
            }
        }
    }

    /**
     * A separate coroutine lets non-suspending callers emit, because emit suspends until the
     * collectors receive the event when the flow has no buffer.
     */
    private fun emitSnackbar(message: String) {
        viewModelScope.launch {
            _events.emit(UiEvent.Snackbar(message))
        }
    }
}
