/*
 * Keeps a newest-first voice log as one Gson-encoded JSON string under a single key in a
 * preferences DataStore. Reads decode it on every emission, and appends and clears run inside
 * DataStore edit blocks, so each append reads and rewrites the whole list atomically.
 */
package com.velberia.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velberia.domain.model.VoiceLogEntry
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.walkieDataStore by preferencesDataStore(name = "velberia_walkie")

@Singleton
class WalkieTalkieStore @Inject constructor(@ApplicationContext private val context: Context, private val gson: Gson) {
    private val logsKey = stringPreferencesKey("voice_logs_json")

    fun observeLogs(): Flow<List<VoiceLogEntry>> = context.walkieDataStore.data.map { prefs -> decode(prefs[logsKey]) }

    suspend fun appendLog(entry: VoiceLogEntry) {
        context.walkieDataStore.edit { prefs ->
            val current = decode(prefs[logsKey])
            // Prepending keeps the newest entry first: with stored [B, A], appending C writes [C,
            // B, A].
            prefs[logsKey] = gson.toJson(listOf(entry) + current)
        }
    }

    suspend fun clearLogs() { context.walkieDataStore.edit { it.remove(logsKey) } }

    private fun decode(json: String?): List<VoiceLogEntry> {
        if (json.isNullOrBlank()) return emptyList()
        // A missing, blank or malformed value yields an empty list rather than an exception, so
        // the next append replaces the bad value with a list holding only the new entry.
        return runCatching { gson.fromJson<List<VoiceLogEntry>>(json, object : TypeToken<List<VoiceLogEntry>>() {}.type) }.getOrElse { emptyList() }
    }
}
