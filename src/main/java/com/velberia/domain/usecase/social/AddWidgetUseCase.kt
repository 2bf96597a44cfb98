/*
 * Creates a widget of the chosen WidgetType via WidgetsRepository, returning the repository's
 * Result that wraps the created AppWidget unchanged.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.model.AppWidget
import com.velberia.domain.model.WidgetType
import com.velberia.domain.repository.WidgetsRepository
import javax.inject.Inject

class AddWidgetUseCase @Inject constructor(
    private val repo: WidgetsRepository
) {
    suspend operator fun invoke(type: WidgetType): Result<AppWidget> = repo.addWidget(type)
}
