/*
 * Backs a friend-request screen by holding a search query, a selected tab index and the incoming
 * and outgoing request lists in one state flow, and sending one-off snackbar messages through a
 * separate event flow. On creation it starts two collectors that keep both request lists in the
 * state up to date. Each user action launches a use case in viewModelScope and reports the outcome
 * as a snackbar event.
 */
package com.velberia.presentation.friends

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.core.utils.Result
import com.velberia.domain.usecase.social.AcceptFriendRequestUseCase
import com.velberia.domain.usecase.social.CancelOutgoingRequestUseCase
import com.velberia.domain.usecase.social.ObserveIncomingRequestsUseCase
import com.velberia.domain.usecase.social.ObserveOutgoingRequestsUseCase
import com.velberia.domain.usecase.social.RejectFriendRequestUseCase
import com.velberia.domain.usecase.social.SendFriendRequestUseCase
import com.velberia.presentation.common.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddFriendsViewModel @Inject constructor(
    private val sendFriendRequestUseCase: SendFriendRequestUseCase,
    private val observeIncomingRequestsUseCase: ObserveIncomingRequestsUseCase,
    private val observeOutgoingRequestsUseCase: ObserveOutgoingRequestsUseCase,
    private val acceptFriendRequestUseCase: AcceptFriendRequestUseCase,
    private val rejectFriendRequestUseCase: RejectFriendRequestUseCase,
    private val cancelOutgoingRequestUseCase: CancelOutgoingRequestUseCase
) : ViewModel() {

    /**
     * Every change goes through update with copy, so the two collectors and the user actions can
     * change different fields without overwriting one another.
     */
    private val _uiState = MutableStateFlow(AddFriendsUiState())
    val uiState: StateFlow<AddFriendsUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    /**
     * Each collect suspends for as long as its flow is active, so the two subscriptions need
     * separate coroutines; with only one, the second collect would never start.
     */
    init {
        // подписка на входящие заявки
        viewModelScope.launch {
            observeIncomingRequestsUseCase().collect { list ->
                _uiState.update { it.copy(incomingRequests = list) }
            }
        }

        // подписка на исходящие заявки
        viewModelScope.launch {
            observeOutgoingRequestsUseCase().collect { list ->
                _uiState.update { it.copy(outgoingRequests = list) }
            }
        }
    }

    fun onSearchChange(v: String) =
        _uiState.update { it.copy(searchQuery = v) }

    fun selectTab(index: Int) =
        _uiState.update { it.copy(selectedTab = index) }

    /** Отправка заявки по коду пользователя */
    fun searchByCode() {
        // Trimming first means a query of only spaces counts as blank, so no request is sent and
        // no event is emitted.
        val query = _uiState.value.searchQuery.trim()
        if (query.isBlank()) return

        viewModelScope.launch {
            when (val result = sendFriendRequestUseCase(query)) {
                is Result.Success -> {
                    _events.emit(UiEvent.Snackbar("Запрос отправлен ${result.data.name}"))
                    // After a successful send, the query is cleared and the selected tab switches
                    // to index 1.
                    _uiState.update { it.copy(searchQuery = "", selectedTab = 1) }
                }
                is Result.Error -> {
                    // Здесь result.message это String, а не Throwable!
                    _events.emit(UiEvent.Snackbar(result.message))
                }
                // Loading changes neither the state nor the events.
                Result.Loading -> { /* можно проигнорировать */ }
            }
        }
    }

    /** Принять заявку */
    fun acceptRequest(id: String) {
        viewModelScope.launch {
            when (val result = acceptFriendRequestUseCase(id)) {
                is Result.Success -> _events.emit(UiEvent.Snackbar("${result.data.name} добавлен в друзья"))
                is Result.Error -> _events.emit(UiEvent.Snackbar(result.message))
                Result.Loading -> { /* ignore */ }
            }
        }
    }

    /** Отклонить заявку */
    fun rejectRequest(id: String) {
        viewModelScope.launch {
            // If this call throws, the coroutine ends before the emit, so no snackbar appears.
            rejectFriendRequestUseCase(id)
            _events.emit(UiEvent.Snackbar("Заявка отклонена"))
        }
    }

    /** Отменить исходящую заявку */
    fun cancelRequest(id: String) {
        viewModelScope.launch {
            // The use case's return value is not examined, and the message follows once the call
            // returns.
            cancelOutgoingRequestUseCase(id)
            _events.emit(UiEvent.Snackbar("Заявка отменена"))
        }
    }
}
