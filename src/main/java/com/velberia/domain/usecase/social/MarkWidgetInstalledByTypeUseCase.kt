/*
 * Marks a widget installed by its WidgetType via WidgetsRepository, returning a Result with the
 * AppWidget the repository gives back, unlike the id-based variant's Unit.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.model.AppWidget
import com.velberia.domain.model.WidgetType
import com.velberia.domain.repository.WidgetsRepository
import javax.inject.Inject

class MarkWidgetInstalledByTypeUseCase @Inject constructor(
    private val repo: WidgetsRepository
) {
    suspend operator fun invoke(type: WidgetType): Result<AppWidget> = repo.markWidgetInstalledByType(type)
}
