/*
 * Returns NotificationsRepository's notification Flow unchanged; invoke is not suspend, so it can
 * be called outside a coroutine, though collecting still needs one.
 */
package com.velberia.domain.usecase.social

import com.velberia.domain.model.AppNotification
import com.velberia.domain.repository.NotificationsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveNotificationsUseCase @Inject constructor(
    private val repo: NotificationsRepository
) {
    operator fun invoke(): Flow<List<AppNotification>> = repo.observeNotifications()
}
