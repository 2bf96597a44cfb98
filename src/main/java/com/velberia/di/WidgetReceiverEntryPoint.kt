/*
 * Exposes three singletons to classes Hilt cannot inject into directly. Callers fetch them through
 * EntryPoints with the application context, and each one returns the same instance the rest of the
 * app gets.
 */
package com.velberia.di

import com.velberia.data.storage.WidgetRoomCacheReader
import com.velberia.domain.repository.FeedRepository
import com.velberia.domain.repository.WidgetsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetReceiverEntryPoint {
    fun widgetsRepository(): WidgetsRepository
    fun feedRepository(): FeedRepository
    fun widgetRoomCacheReader(): WidgetRoomCacheReader
}
