/*
 * Immutable record of one contact; isUsed is false unless passed.
 */
package com.velberia.presentation.friends

data class ContactItem(
    val id: String,
    val name: String,
    val phone: String,
    val section: String,
    val isUsed: Boolean = false
)
