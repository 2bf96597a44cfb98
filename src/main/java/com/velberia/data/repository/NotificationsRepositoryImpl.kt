/*
 * Notifications are kept in the local social data source. Observing passes its flow straight
 * through. Each change reads the current list once with first(), builds a new list and saves the
 * whole list back. Failures become Result.Error with a message from ApiErrorParser.
 */
package com.velberia.data.repository

import com.velberia.core.network.ApiErrorParser
import com.velberia.core.utils.Result
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.domain.model.AppNotification
import com.velberia.domain.repository.NotificationsRepository
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Singleton
class NotificationsRepositoryImpl @Inject constructor(
    private val socialLocalDataSource: SocialLocalDataSource
) : NotificationsRepository {
    override fun observeNotifications(): Flow<List<AppNotification>> =
        socialLocalDataSource.observeNotifications()

    override suspend fun markAllRead(): Result<Unit> =
        try {
            // Every entry is copied with isRead set to true and the full list replaces the stored
            // one. An empty list is saved back empty and still returns Success.
            val current = socialLocalDataSource.observeNotifications().first()
            socialLocalDataSource.saveNotifications(current.map { it.copy(isRead = true) })
            Result.Success(Unit)
        } catch (exception: Exception) {
            Result.Error(ApiErrorParser.parse(exception), exception)
        }

    override suspend fun addNotification(title: String, message: String): Result<Unit> =
        try {
            // The new entry goes in at index 0, so the stored list stays newest first. Its id is a
            // random UUID and createdAt is wall-clock milliseconds.
            val current = socialLocalDataSource.observeNotifications().first().toMutableList()
            current.add(
                0,
                AppNotification(
                    id = UUID.randomUUID().toString(),
                    title = title,
                    message = message,
                    createdAt = System.currentTimeMillis()
                )
            )
            socialLocalDataSource.saveNotifications(current)
            Result.Success(Unit)
        } catch (exception: Exception) {
            Result.Error(ApiErrorParser.parse(exception), exception)
        }
}
