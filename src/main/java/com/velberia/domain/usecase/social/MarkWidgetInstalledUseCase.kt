/*
 * Marks one widget installed by its string id through WidgetsRepository, returning a Unit Result
 * rather than the widget itself.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.WidgetsRepository
import javax.inject.Inject

class MarkWidgetInstalledUseCase @Inject constructor(
    private val repo: WidgetsRepository
) {
    suspend operator fun invoke(widgetId: String): Result<Unit> = repo.markWidgetInstalled(widgetId)
}
