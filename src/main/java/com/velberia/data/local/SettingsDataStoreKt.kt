@file:JvmName("SettingsDataStoreKt")

package com.velberia.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate keeps a single DataStore for this file name per process.
 */
internal val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "velberia_settings")
