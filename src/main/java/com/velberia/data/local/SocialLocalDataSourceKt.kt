@file:JvmName("SocialLocalDataSourceKt")

package com.velberia.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Separate file, so its keys never collide with the settings store's.
 */
internal val Context.socialDataStore: DataStore<Preferences> by preferencesDataStore(name = "velberia_social")
