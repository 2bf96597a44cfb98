/*
 * Asks WidgetsRepository to reconcile home-screen installed status and passes its Result through
 * unchanged.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.WidgetsRepository
import javax.inject.Inject

class SyncHomescreenWidgetStatusUseCase @Inject constructor(
    private val repo: WidgetsRepository
) {
    suspend operator fun invoke(): Result<Unit> = repo.syncHomescreenInstalledStatus()
}
