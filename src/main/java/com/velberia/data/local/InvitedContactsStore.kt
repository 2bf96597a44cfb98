/*
 * Keeps a persistent set of contact ids that have been invited, stored under one string-set key in
 * a Preferences DataStore. observeInvitedIds streams the set, getInvitedIds takes its current
 * value from that stream, and markInvited adds one id.
 */
package com.velberia.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate gives one DataStore instance for this file name per process.
 */
private val Context.invitedContactsDataStore by preferencesDataStore(
    name = "velberia_invited_contacts",
)

@Singleton
class InvitedContactsStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val invitedKey = stringSetPreferencesKey("invited_contact_ids")

    // An absent key maps to an empty set, so callers never receive null.
    fun observeInvitedIds(): Flow<Set<String>> =
        context.invitedContactsDataStore.data.map { prefs ->
            prefs[invitedKey] ?: emptySet()
        }

    suspend fun getInvitedIds(): Set<String> =
        observeInvitedIds().first()

    suspend fun markInvited(contactId: String) {
        context.invitedContactsDataStore.edit { prefs ->
            val current = prefs[invitedKey].orEmpty().toMutableSet()
            // Adding an id that is already present leaves the set unchanged, so repeated invites
            // are harmless.
            current.add(contactId)
            prefs[invitedKey] = current
        }
    }
}
