/*
 * Holds one phone number of a device contact, with its name and display section label.
 */
package com.velberia.data.contacts

data class PhoneContact(
    val id: String,
    val name: String,
    val phone: String,
    val section: String
)
