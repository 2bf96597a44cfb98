/*
 * Persists the signed-in session in a Preferences DataStore and exposes it as flows. saveSession
 * writes the token, the logged-in flag and every user field in one edit; clearSession removes them
 * all; updateAvatar changes only the avatar. getToken, isLoggedIn and currentUser each map the
 * same data stream, so every write reaches all three.
 */
package com.velberia.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.velberia.core.constants.AppConstants
import com.velberia.domain.model.User
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared once at top level so the whole process shares one DataStore for this file name, since
 * DataStore requires a single instance per file.
 */
private val Context.sessionDataStore by preferencesDataStore(name = "velberia_session")

/**
 * The signed-in session: the token and the whole user, so currentUser can be rebuilt offline.
 */
@Singleton
class TokenDataStore @Inject constructor(@ApplicationContext private val context: Context) {
    private val tokenKey = stringPreferencesKey(AppConstants.TOKEN_KEY)
    private val userIdKey = stringPreferencesKey(AppConstants.USER_ID_KEY)
    private val usernameKey = stringPreferencesKey(AppConstants.USERNAME_KEY)
    private val avatarKey = stringPreferencesKey(AppConstants.AVATAR_KEY)
    private val isLoggedInKey = booleanPreferencesKey(AppConstants.IS_LOGGED_IN_KEY)
    private val emailKey = stringPreferencesKey("email")
    private val bioKey = stringPreferencesKey("bio")
    private val postsCountKey = intPreferencesKey("posts_count")
    private val followersCountKey = intPreferencesKey("followers_count")
    private val followingCountKey = intPreferencesKey("following_count")

    fun getToken(): Flow<String?> = context.sessionDataStore.data.map { it[tokenKey] }

    // A missing flag, as after clearSession, reads as false.
    fun isLoggedIn(): Flow<Boolean> = context.sessionDataStore.data.map { it[isLoggedInKey] ?: false }

    /** Null when no user is stored (signed out). */
    val currentUser: Flow<User?> = context.sessionDataStore.data.map { prefs ->
        val id = prefs[userIdKey] ?: return@map null
        // The user id decides whether a user exists; every other missing field falls back to an
        // empty string or zero.
        User(
            id = id,
            username = prefs[usernameKey] ?: "",
            email = prefs[emailKey] ?: "",
            avatarUrl = prefs[avatarKey] ?: "",
            bio = prefs[bioKey] ?: "",
            postsCount = prefs[postsCountKey] ?: 0,
            followersCount = prefs[followersCountKey] ?: 0,
            followingCount = prefs[followingCountKey] ?: 0
        )
    }

    suspend fun saveSession(token: String, user: User) {
        // One edit, so observers never see the token without the user, or the user without the
        // token.
        context.sessionDataStore.edit { prefs ->
            prefs[tokenKey] = token
            prefs[isLoggedInKey] = true
            prefs[userIdKey] = user.id
            prefs[usernameKey] = user.username
            prefs[emailKey] = user.email
            prefs[avatarKey] = user.avatarUrl
            prefs[bioKey] = user.bio
            prefs[postsCountKey] = user.postsCount
            prefs[followersCountKey] = user.followersCount
            prefs[followingCountKey] = user.followingCount
        }
    }

    suspend fun clearSession() {
        // Removes every key, so getToken and currentUser emit null and isLoggedIn emits false.
        context.sessionDataStore.edit { it.clear() }
    }

    suspend fun updateAvatar(avatarUrl: String) {
        // Writes only the avatar; on a cleared store currentUser stays null, since the user id is
        // still missing.
        context.sessionDataStore.edit { it[avatarKey] = avatarUrl }
    }
}
