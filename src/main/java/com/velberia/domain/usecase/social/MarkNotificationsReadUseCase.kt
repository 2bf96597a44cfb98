/*
 * Calls NotificationsRepository's markAllRead and returns its data-less Result, which signals only
 * success or failure.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.NotificationsRepository
import javax.inject.Inject

class MarkNotificationsReadUseCase @Inject constructor(
    private val repo: NotificationsRepository
) {
    suspend operator fun invoke(): Result<Unit> = repo.markAllRead()
}
