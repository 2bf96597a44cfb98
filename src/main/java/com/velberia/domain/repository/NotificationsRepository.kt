/*
 * Exposes notifications as an observable Flow of lists, and both adding one from a title and
 * message and marking all read return Result<Unit>.
 */
package com.velberia.domain.repository

import com.velberia.core.utils.Result
import com.velberia.domain.model.AppNotification
import kotlinx.coroutines.flow.Flow

/**
 * Repositorio de notificaciones.
 */
interface NotificationsRepository {
    fun observeNotifications(): Flow<List<AppNotification>>

    suspend fun addNotification(title: String, message: String): Result<Unit>

    suspend fun markAllRead(): Result<Unit>
}
