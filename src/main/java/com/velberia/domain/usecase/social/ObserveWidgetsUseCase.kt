/*
 * Exposes WidgetsRepository's Flow of AppWidget lists without transformation, so widget changes
 * show up exactly as the repository emits them.
 */
package com.velberia.domain.usecase.social

import com.velberia.domain.model.AppWidget
import com.velberia.domain.repository.WidgetsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveWidgetsUseCase @Inject constructor(
    private val repo: WidgetsRepository
) {
    operator fun invoke(): Flow<List<AppWidget>> = repo.observeWidgets()
}
