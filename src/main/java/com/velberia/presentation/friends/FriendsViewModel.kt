/*
 * Holds the friends screen state and turns user actions into one-off UI events. On creation, a
 * single coroutine loads the invite code, refreshes online presence, then collects the friends
 * stream into the state for the rest of the ViewModel's life. Actions either change state directly
 * (menu, selection, sharing flag) or call a use case and report back through the events flow as
 * navigation, share or snackbar events.
 */
package com.velberia.presentation.friends

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velberia.core.utils.InviteMessageBuilder
import com.velberia.core.utils.PlatformActions
import com.velberia.core.utils.Result
import com.velberia.data.presence.OnlinePresenceManager
import com.velberia.domain.usecase.social.GetInviteCodeUseCase
import com.velberia.domain.usecase.social.ObserveFriendsUseCase
import com.velberia.domain.usecase.social.PokeFriendUseCase
import com.velberia.domain.usecase.social.RemoveFriendUseCase
import com.velberia.presentation.common.UiEvent
import com.velberia.presentation.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FriendsViewModel @Inject constructor(
    private val observeFriendsUseCase: ObserveFriendsUseCase,
    private val getInviteCodeUseCase: GetInviteCodeUseCase,
    private val removeFriendUseCase: RemoveFriendUseCase,
    private val pokeFriendUseCase: PokeFriendUseCase,
    private val onlinePresenceManager: OnlinePresenceManager,
    private val platformActions: PlatformActions,
) : ViewModel() {

    /**
     * All writes go through update, which applies each copy atomically, so concurrent coroutines
     * don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(FriendsUiState())
    val uiState: StateFlow<FriendsUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped rather
     * than queued.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    init {
        // getInviteCodeUseCase — suspend, requires coroutine
        viewModelScope.launch {
            // This runs before the friends collection because collect never returns, so any step
            // after it would not be reached.
            _uiState.update { it.copy(inviteCode = getInviteCodeUseCase()) }
            onlinePresenceManager.refreshOnlineUsers()

            observeFriendsUseCase()
                .collect { friends ->
                    _uiState.update { it.copy(friends = friends) }
                }
        }
    }

    // ─── Invite code ──────────────────────────────────────────────────────────
    fun openAddFriends()  = emitNavigate(Screen.AddFriends.route)
    fun openContacts()    = emitNavigate(Screen.Contacts.route)

    fun copyInviteCode() {
        platformActions.copyToClipboard("invite_code", _uiState.value.inviteCode)
        emitSnackbar("Успех копирования")
    }

    fun shareInviteCode() {
        // Returns early if a share is still in progress.
        if (_uiState.value.isSharing) return
        viewModelScope.launch {
            _uiState.update { it.copy(isSharing = true) }
            try {
                val code = _uiState.value.inviteCode

                // Формируем готовое сообщение и отдаём нативному шарингу.
                val message = InviteMessageBuilder.buildSmsMessage(code)

                // Keeps isSharing true for at least 600 ms before the share event goes out.
                delay(600)

                _events.emit(UiEvent.Share(message, "Приглашение VelbeRia"))
            } finally {
                // Runs in finally so the flag is cleared even if building or emitting throws or
                // the coroutine is cancelled.
                _uiState.update { it.copy(isSharing = false) }
            }
        }
    }

    // ─── Poke ─────────────────────────────────────────────────────────────────
    fun pokeFriend(friendId: String) {
        viewModelScope.launch {
            // Success and Error both end in a snackbar with the use case's own text, and Loading
            // emits nothing.
            when (val result = pokeFriendUseCase(friendId)) {
                is Result.Success -> emitSnackbar(result.data)
                is Result.Error   -> emitSnackbar(result.message)
                Result.Loading    -> Unit
            }
        }
    }

    // ─── Context menu ─────────────────────────────────────────────────────────
    fun showFriendMenu(id: String) = _uiState.update { it.copy(friendMenuId = id) }
    fun hideFriendMenu()           = _uiState.update { it.copy(friendMenuId = null) }

    fun toggleFriendSelection(id: String) = _uiState.update {
        // For a selection of {a}, toggling a gives {} and toggling b gives {a, b}.
        it.copy(selectedFriendIds = if (id in it.selectedFriendIds) it.selectedFriendIds - id else it.selectedFriendIds + id)
    }

    fun addWidgetForFriend(friendId: String) {
        // Closes the context menu before the navigation event is emitted.
        hideFriendMenu()
        emitNavigate(Screen.WidgetAdd.createRoute(friendId))
    }

    fun removeFriend(id: String) {
        viewModelScope.launch {
            // The snackbar is emitted only after this suspending call returns.
            removeFriendUseCase(id)
            hideFriendMenu()
            emitSnackbar("Друг удалён")
        }
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────
    private fun emitNavigate(route: String) = viewModelScope.launch { _events.emit(UiEvent.Navigate(route)) }
    /**
     * Each helper launches its own coroutine, so plain non-suspending callers can emit events.
     */
    private fun emitSnackbar(msg: String)   = viewModelScope.launch { _events.emit(UiEvent.Snackbar(msg)) }
}
