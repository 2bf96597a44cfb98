/*
 * Stores social data as JSON strings in one Preferences DataStore: friends for each user, incoming
 * and outgoing friend requests, widgets and notifications. Each observe method maps the store's
 * data flow, reading its own key and decoding it with Gson. When the key is missing, blank or
 * fails to parse, it falls back to a default list. Each save method serializes the whole list and
 * overwrites its key. All flows share one store, so any edit makes every flow emit again and
 * decode its key anew.
 */
package com.velberia.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velberia.domain.model.AppNotification
import com.velberia.domain.model.AppWidget
import com.velberia.domain.model.Friend
import com.velberia.domain.model.FriendRequest
import com.velberia.domain.model.WidgetType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so the delegate gives every caller the same store for this file name. The
 * DataStore library does not allow two active stores on one file.
 */
internal val Context.socialDataStore: DataStore<Preferences> by preferencesDataStore(name = "velberia_social")

// Друзья хранятся отдельно для каждого пользователя по его userId.
@Singleton
class SocialLocalDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
) {
    private val widgetsKey = stringPreferencesKey("widgets_json")
    private val notificationsKey = stringPreferencesKey("notifications_json")
    private val incomingRequestsKey = stringPreferencesKey("incoming_requests_json")
    private val outgoingRequestsKey = stringPreferencesKey("outgoing_requests_json")

    // The userId suffix keeps each user's list apart, for example "u1" gives "friends_json_u1".
    private fun friendsKey(userId: String) = stringPreferencesKey("friends_json_$userId")
    private fun friendsSeedVersionKey(userId: String) = stringPreferencesKey("friends_seed_v_$userId")

    // Until friends are saved, the demo friends for this userId are emitted but not written to the
    // store.
    fun observeFriends(userId: String): Flow<List<Friend>> {
        return context.socialDataStore.data.map { prefs ->
            val raw = prefs[friendsKey(userId)]
            decodeList(raw, DemoSocialSeed.defaultFriendsForUserId(userId))
        }
    }

    // Перезаписывает друзей демо-набором, если сохранённая версия набора ниже 3 или список пуст.
    suspend fun ensureFriendsSeeded(userId: String) {
        // This is a one-time snapshot, so the check and the two edits below are separate steps and
        // do not form one atomic update.
        val prefs = context.socialDataStore.data.first()
        val version = prefs[friendsSeedVersionKey(userId)]?.toIntOrNull() ?: 0
        val raw = prefs[friendsKey(userId)]
        if (version >= DemoSocialSeed.FRIENDS_SEED_VERSION && !raw.isNullOrBlank()) return
        // Friends are written before the version marker. If the process stops in between, the old
        // version stays and seeding runs again on the next call.
        saveFriends(userId, DemoSocialSeed.defaultFriendsForUserId(userId))
        context.socialDataStore.edit { it[friendsSeedVersionKey(userId)] = DemoSocialSeed.FRIENDS_SEED_VERSION.toString() }
    }

    fun observeIncomingRequests(): Flow<List<FriendRequest>> {
        return context.socialDataStore.data.map { prefs ->
            val raw = prefs[incomingRequestsKey]
            // With nothing stored, there are no requests, unlike widgets and notifications, which
            // fall back to defaults.
            decodeList(raw, emptyList<FriendRequest>())
        }
    }

    fun observeOutgoingRequests(): Flow<List<FriendRequest>> {
        return context.socialDataStore.data.map { prefs ->
            val raw = prefs[outgoingRequestsKey]
            decodeList(raw, emptyList<FriendRequest>())
        }
    }

    fun observeWidgets(): Flow<List<AppWidget>> {
        return context.socialDataStore.data.map { prefs ->
            val raw = prefs[widgetsKey]
            decodeList(raw, defaultWidgets())
        }
    }

    fun observeNotifications(): Flow<List<AppNotification>> {
        return context.socialDataStore.data.map { prefs ->
            val raw = prefs[notificationsKey]
            decodeList(raw, defaultNotifications())
        }
    }

    // Replaces the user's whole list, so callers must pass the full updated list rather than only
    // the changes.
    suspend fun saveFriends(userId: String, friends: List<Friend>) {
        context.socialDataStore.edit { it[friendsKey(userId)] = gson.toJson(friends) }
    }

    suspend fun saveIncomingRequests(requests: List<FriendRequest>) {
        context.socialDataStore.edit { it[incomingRequestsKey] = gson.toJson(requests) }
    }

    suspend fun saveOutgoingRequests(requests: List<FriendRequest>) {
        context.socialDataStore.edit { it[outgoingRequestsKey] = gson.toJson(requests) }
    }

    suspend fun saveWidgets(widgets: List<AppWidget>) {
        context.socialDataStore.edit { it[widgetsKey] = gson.toJson(widgets) }
    }

    suspend fun saveNotifications(notifications: List<AppNotification>) {
        context.socialDataStore.edit { it[notificationsKey] = gson.toJson(notifications) }
    }

    // A malformed stored string does not throw here. runCatching turns the parse error into the
    // default list, as does a null or whitespace-only value.
    private inline fun <reified T> decodeList(raw: String?, default: List<T>): List<T> {
        if (raw.isNullOrBlank()) return default
        return runCatching {
            gson.fromJson<List<T>>(raw, object : TypeToken<List<T>>() {}.type)
        }.getOrDefault(default)
    }

    private fun defaultWidgets() = listOf(
        AppWidget("w1", "Все друзья", "7 друзей", WidgetType.ALL_FRIENDS, "📱", false),
        AppWidget("w2", "Последние моменты", "Новые фото", WidgetType.MOMENTS, "🖼️", false),
        AppWidget("w3", "Избранные друзья", "Zeynep", WidgetType.FAVORITES, "⭐", false),
    )

    // Timestamps are computed on each call, so every emission of the default list shows one hour
    // (3,600,000 ms) and one day (86,400,000 ms) before the current time.
    private fun defaultNotifications() = listOf(
        AppNotification("n1", "Zeynep", "отправила вам момент", System.currentTimeMillis() - 3600_000),
        AppNotification("n2", "VelbeRia", "Добро пожаловать! Добавьте друзей по коду", System.currentTimeMillis() - 86_400_000),
    )
}
