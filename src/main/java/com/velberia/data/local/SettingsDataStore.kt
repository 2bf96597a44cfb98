/*
 * Stores four app settings in a Preferences DataStore and presents them as AppSettings. observe
 * maps each stored snapshot to AppSettings, filling absent keys with defaults: true for both
 * toggles and the same string for language and appearance. update rebuilds the current settings
 * the same way inside one edit, applies the caller's transform and writes all four keys back. The
 * defaults appear in both methods, so they must be changed together.
 */
package com.velberia.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The top-level delegate gives one DataStore per process for this file name, which DataStore
 * requires.
 */
internal val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "velberia_settings")

@Singleton
class SettingsDataStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val panelKey = androidx.datastore.preferences.core.booleanPreferencesKey("persistent_panel")
    private val walkieKey = androidx.datastore.preferences.core.booleanPreferencesKey("walkie_talkie")
    private val languageKey = androidx.datastore.preferences.core.stringPreferencesKey("language")
    private val appearanceKey = androidx.datastore.preferences.core.stringPreferencesKey("appearance")

    // On a first run with nothing stored, this emits all defaults.
    fun observe(): Flow<AppSettings> = context.settingsDataStore.data.map { prefs ->
        AppSettings(
            persistentNotificationPanel = prefs[panelKey] ?: true,
            walkieTalkieEnabled = prefs[walkieKey] ?: true,
            language = prefs[languageKey] ?: "автоматический",
            appearance = prefs[appearanceKey] ?: "автоматический"
        )
    }

    suspend fun update(transform: (AppSettings) -> AppSettings) {
        context.settingsDataStore.edit { prefs ->
            val current = AppSettings(
                persistentNotificationPanel = prefs[panelKey] ?: true,
                walkieTalkieEnabled = prefs[walkieKey] ?: true,
                language = prefs[languageKey] ?: "автоматический",
                appearance = prefs[appearanceKey] ?: "автоматический"
            )
            // Running the transform inside edit serializes concurrent updates, so none overwrites
            // another's change.
            val updated = transform(current)
            // All four keys are written even when unchanged, so after the first update the
            // defaults become stored values.
            prefs[panelKey] = updated.persistentNotificationPanel
            prefs[walkieKey] = updated.walkieTalkieEnabled
            prefs[languageKey] = updated.language
            prefs[appearanceKey] = updated.appearance
        }
    }
}
