/*
 * Hands a widget id to WidgetsRepository.removeWidget and passes its Result through without checks
 * or changes.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.WidgetsRepository
import javax.inject.Inject

class RemoveWidgetUseCase @Inject constructor(
    private val repo: WidgetsRepository
) {
    suspend operator fun invoke(widgetId: String): Result<Unit> = repo.removeWidget(widgetId)
}
