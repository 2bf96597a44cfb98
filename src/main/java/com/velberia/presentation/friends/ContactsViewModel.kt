package com.velberia.presentation.friends

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.core.utils.InviteMessageBuilder
import com.velberia.core.utils.PlatformActions
import com.velberia.data.contacts.PhoneContactsReader
import com.velberia.data.local.InvitedContactsStore
import com.velberia.domain.usecase.social.GetInviteCodeUseCase
import com.velberia.presentation.common.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel экрана контактов: загрузка контактов телефона, поиск,
 * отметка «уже приглашён» по [InvitedContactsStore], отправка инвайта по СМС
 * через [PlatformActions].
 */
@HiltViewModel
class ContactsViewModel @Inject constructor(
    /** Читатель контактов телефона. */
    private val phoneContactsReader: PhoneContactsReader,
    /** Хранилище уже приглашённых контактов. */
    private val invitedContactsStore: InvitedContactsStore,
    /** UseCase получения инвайт-кода для текста СМС. */
    private val getInviteCodeUseCase: GetInviteCodeUseCase,
    /** Действия платформы (отправка СМС). */
    private val platformActions: PlatformActions,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ContactsUiState())
    val uiState: StateFlow<ContactsUiState> = _uiState.asStateFlow()

    // Кэшированный полный список (с флагом isUsed), на который навешивается фильтр поиска.
    private var allContacts: List<ContactItem> = emptyList()

    /** Сайд-эффекты экрана (снэкбары) — см. [UiEvent]. */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    init {
        // Помечаем контакты «уже приглашён» реактивно: при изменении набора
        // приглашённых id обновляется isUsed.
        viewModelScope.launch {
            invitedContactsStore.observeInvitedIds().collect { invitedIds ->
                if (allContacts.isNotEmpty()) {
                    // Runs only after loadContacts has filled the cache. Before that the ids are
                    // ignored, because loadContacts reads them itself through getInvitedIds.
                    allContacts = allContacts.map { it.copy(isUsed = invitedIds.contains(it.id)) }
                    // Reapplies the current query so an active search keeps its results when the
                    // flags change.
                    applyFilter(_uiState.value.searchQuery)
                }
            }
        }
    }

    /**
     * Обрабатывает результат запроса permission.
     * При granted — автоматически загружает список контактов.
     * При denied — показывает snackbar с просьбой.
     */
    fun onPermissionResult(granted: Boolean) {
        _uiState.update { it.copy(hasPermission = granted) }
        if (granted) loadContacts() else emitSnackbar("Нужен доступ к контактам")
    }

    /**
     * Проверяет статус permission. Если разрешение уже выдано —
     * сразу загружает контакты.
     */
    fun checkPermissionAndLoad() {
        val hasPermission = phoneContactsReader.hasPermission()
        _uiState.update { it.copy(hasPermission = hasPermission) }
        if (hasPermission) loadContacts()
    }

    /**
     * Загружает список контактов телефона, подтягивает инвайт-код и флаги уже приглашённых,
     * после чего строит список секций для алфавитного индекса и применяет текущий фильтр поиска.
     */
    fun loadContacts() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            val inviteCode = getInviteCodeUseCase()
            val invitedIds = invitedContactsStore.getInvitedIds()

            allContacts = phoneContactsReader.readContacts().map {
                ContactItem(
                    id = it.id,
                    name = it.name,
                    phone = it.phone,
                    section = it.section,
                    isUsed = invitedIds.contains(it.id),
                )
            }

            val sections = allContacts.map { it.section }
                .distinct()
                .sortedWith(SECTION_COMPARATOR)

            _uiState.update {
                it.copy(
                    isLoading = false,
                    contacts = allContacts,
                    sectionLetters = sections,
                    hasPermission = true,
                    inviteCode = inviteCode,
                )
            }

            // The update above sets contacts to the whole list, so the current query is applied
            // again to keep an active search after a reload.
            applyFilter(_uiState.value.searchQuery)
        }
    }

    /**
     * Обновляет поисковый запрос и фильтрует список контактов.
     * Пустой запрос — показать все контакты.
     */
    fun onSearchChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        applyFilter(query)
    }

    /** Фильтрует кэшированный список по имени/телефону и пересчитывает секции. */
    private fun applyFilter(query: String) {
        val filtered = if (query.isBlank()) {
            allContacts
        } else {
            allContacts.filter {
                // Names match case-insensitively, but phones match only as a literal substring. A
                // query made only of spaces counts as blank and shows everything.
                it.name.contains(query, ignoreCase = true) ||
                    it.phone.contains(query)
            }
        }
        val sections = filtered.map { it.section }
            .distinct()
            .sortedWith(SECTION_COMPARATOR)
        _uiState.update {
            it.copy(
                contacts = filtered,
                sectionLetters = sections,
            )
        }
    }

    /**
     * Помечает контакт как приглашённый и отправляет ему приглашение по СМС.
     * Текст сообщения генерируется [InviteMessageBuilder] и содержит инвайт-код.
     */
    fun inviteContact(contactId: String) {
        val contact = allContacts.find { it.id == contactId } ?: return
        // A contact already marked is not sent a second SMS. An id missing from the cache is
        // ignored.
        if (contact.isUsed) return

        viewModelScope.launch {
            // The contact is stored as invited before the SMS call, so it stays marked even if
            // sending fails afterwards.
            invitedContactsStore.markInvited(contact.id)

            val currentCode = _uiState.value.inviteCode
            val message = InviteMessageBuilder.buildSmsMessage(currentCode)
            platformActions.sendSmsInvite(contact.phone, message)

            // Updates the cache directly instead of waiting for the store's flow, so the invited
            // flag shows right after sending.
            allContacts = allContacts.map {
                if (it.id == contactId) it.copy(isUsed = true) else it
            }
            applyFilter(_uiState.value.searchQuery)
            emitSnackbar("Приглашение отправлено")
        }
    }

    /**
     * Возвращает индекс первого элемента секции для быстрой прокрутки
     * (с учётом заголовков секций).
     */
    fun sectionIndex(section: String): Int {
        val contacts = _uiState.value.contacts
        val grouped = contacts.groupBy { it.section }
        var idx = 0
        // Indices follow SECTION_COMPARATOR order so they match the order of the sections list.
        for ((key, list) in grouped.entries.sortedWith { a, b -> SECTION_COMPARATOR.compare(a.key, b.key) }) {
            if (key == section) return idx
            // Each section takes one header row plus its contacts. With "+" holding 2 contacts and
            // "A" holding 3, "+" maps to 0, "A" to 3 and "B" to 7. A section not in the filtered
            // list also gets 0, the same as the first section.
            idx += list.size + 1 // +1 for header
        }
        return 0
    }

    /**
     * The flow has no replay, so a snackbar emitted while nothing collects is dropped. It is
     * launched separately so callers do not wait on collectors.
     */
    private fun emitSnackbar(msg: String): Job = viewModelScope.launch {
        _events.emit(UiEvent.Snackbar(msg))
    }

    companion object {
        // Секция "+" — в начало списка, остальные — по алфавиту без учёта регистра.
        private val SECTION_COMPARATOR = Comparator<String> { a, b ->
            when {
                // "+" always sorts before every other section. Two "+" values compare as equal.
                a == "+" && b != "+" -> -1
                b == "+" && a != "+" -> 1
                else -> a.compareTo(b, ignoreCase = true)
            }
        }
    }
}
