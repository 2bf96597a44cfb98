/*
 * Reads phone numbers from the device contacts provider into PhoneContact entries grouped into
 * display sections. readContacts checks the READ_CONTACTS permission, queries phone data rows
 * ordered by display name, and skips blank numbers and repeats of the same contact and number. It
 * gives each remaining row a section through sectionFor, then re-sorts the whole list by section
 * and name.
 */
package com.velberia.data.contacts

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PhoneContactsReader @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun hasPermission(): Boolean = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns an empty list when permission is missing or the query returns no cursor; a contact
     * with several distinct numbers yields one entry per number.
     */
    fun readContacts(): List<PhoneContact> {
        if (!hasPermission()) return emptyList()

        val contacts = mutableListOf<PhoneContact>()
        val seen = linkedSetOf<String>()
        val resolver = context.contentResolver
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        resolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC"
        )?.use { cursor ->
            val contactIdIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

            while (cursor.moveToNext()) {
                val contactId = cursor.getString(contactIdIndex) ?: continue
                // A null number becomes an empty string, so the blank check below also drops rows
                // with no number.
                val phone = cursor.getString(numberIndex)?.trim().orEmpty()
                if (phone.isBlank()) continue
                val normalizedPhone = phone.replace(" ", "").replace("-", "")
                val key = "$contactId|$normalizedPhone"
                // For contact 7, "555-12 34" and "55512 34" both normalize to "7|5551234", so only
                // the first row is kept; the key also becomes the entry's id, making ids unique
                // within the list.
                if (!seen.add(key)) continue

                // A contact without a display name is shown, and sectioned, by its number.
                val name = cursor.getString(nameIndex)?.trim().orEmpty().ifBlank { phone }
                contacts += PhoneContact(
                    id = key,
                    name = name,
                    phone = phone,
                    section = sectionFor(name, phone)
                )
            }
        }

        // "+" section first, then by section, then by name ignoring case
        return contacts.sortedWith(
            compareBy<PhoneContact> { it.section != "+" }
                .thenBy { it.section }
                .thenBy { it.name.lowercase() }
        )
    }

    // Names made only of digits, '+' and spaces go to the "+" section; otherwise the upper-cased first letter
    private fun sectionFor(name: String, phone: String): String {
        val value = name.trim()
        if (value.startsWith("+")) return "+"

        return when {
            value.all { it.isDigit() || it == '+' || it == ' ' } -> "+"
            value.firstOrNull() == null -> "#"
            // "9 Lives" fails the all-digits test above but starts with a digit, so the else
            // branch still puts it in "+"; "élan" gets section "É".
            !value.first().isDigit() && value.first() != '+' -> value.first().uppercaseChar().toString()
            else -> "+"
        }
    }
}
