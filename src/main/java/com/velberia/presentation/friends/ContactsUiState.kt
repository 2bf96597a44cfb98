/*
 * Immutable state holding a contact list with its search and flags; each field has a default, so a
 * no-argument instance is not loading and lacks permission.
 */
package com.velberia.presentation.friends

data class ContactsUiState(
    val searchQuery: String = "",
    val contacts: List<ContactItem> = emptyList(),
    val sectionLetters: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val hasPermission: Boolean = false,
    val inviteCode: String = ""
)
