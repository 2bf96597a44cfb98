/*
 * Connects the settings store to the settings screen. A collector started in init copies each
 * stored change into uiState, while the toggles and setters write only to the store and never set
 * uiState themselves. After a toggle writes, it sends a one-off snackbar message through events.
 * Stored language and appearance strings are mapped onto entries of SettingsOptions before they
 * reach the screen.
 */
package com.velberia.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.data.local.SettingsDataStore
import com.velberia.presentation.common.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsDataStore: SettingsDataStore
) : ViewModel() {

    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, a snackbar emitted while nothing collects events is dropped rather
     * than shown later.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    init {
        // This collection runs until viewModelScope is cancelled, so uiState keeps following the
        // store for the view model's whole life.
        viewModelScope.launch {
            settingsDataStore.observe().collect { settings ->
                _uiState.update {
                    // Version is not copied here, so it stays at the SettingsUiState default.
                    it.copy(
                        persistentNotificationPanel = settings.persistentNotificationPanel,
                        walkieTalkieEnabled = settings.walkieTalkieEnabled,
                        language = normalizeLanguage(settings.language),
                        appearance = normalizeAppearance(settings.appearance)
                    )
                }
            }
        }
    }

    fun togglePersistentPanel() {
        viewModelScope.launch {
            // The flip uses the value read inside update rather than the UI state, so the stored
            // value decides the result, and the message reads the store, which the UI state may not
            // have caught up with yet.
            settingsDataStore.update {
                it.copy(persistentNotificationPanel = !it.persistentNotificationPanel)
            }
            // The snackbar is sent only after update has returned.
            emitSnackbar(
                if (settingsDataStore.observe().first().persistentNotificationPanel) "Панель уведомлений включена"
                else "Панель уведомлений выключена"
            )
        }
    }

    fun toggleWalkieTalkie() {
        viewModelScope.launch {
            settingsDataStore.update {
                it.copy(walkieTalkieEnabled = !it.walkieTalkieEnabled)
            }
            emitSnackbar(
                if (settingsDataStore.observe().first().walkieTalkieEnabled) "Walkie-Talkie включён"
                else "Walkie-Talkie выключен"
            )
        }
    }

    fun setLanguage(language: String) {
        viewModelScope.launch {
            // The string is stored exactly as given. An unsupported value stays stored but is
            // displayed as the first option after normalizeLanguage.
            settingsDataStore.update { it.copy(language = language) }
        }
    }

    fun setAppearance(appearance: String) {
        viewModelScope.launch {
            // Like setLanguage, this stores the raw string and relies on normalizeAppearance for
            // display.
            settingsDataStore.update { it.copy(appearance = appearance) }
        }
    }

    /**
     * For example, "русский" becomes "Русский", "English" stays as it is, and "xx" gets null from
     * the when and then "автоматический" from the elvis.
     */
    private fun normalizeLanguage(value: String): String {
        // Unknown values fall back to the first supported option.
        return when (value) {
            // Lowercase spelling maps to the canonical option name.
            "русский" -> "Русский"
            else -> if (SettingsOptions.languages.contains(value)) value else null
        } ?: SettingsOptions.languages.first()
    }

    /**
     * For example, "тёмная" becomes "Темнота", while an unlisted value becomes "автоматический".
     */
    private fun normalizeAppearance(value: String): String {
        return when (value) {
            // Lowercase variants map to the canonical option names.
            "темная", "тёмная" -> "Темнота"
            "светлая" -> "Свет"
            else -> if (SettingsOptions.appearances.contains(value)) value else null
        } ?: SettingsOptions.appearances.first()
    }

    /**
     * The emit runs in its own coroutine, so the calling coroutine finishes without waiting while
     * emit is suspended on a slow collector.
     */
    private fun emitSnackbar(message: String) {
        viewModelScope.launch {
            _events.emit(UiEvent.Snackbar(message))
        }
    }
}
