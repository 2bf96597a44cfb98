package com.velberia.domain.repository

import com.velberia.core.utils.Result
import com.velberia.domain.model.AppWidget
import com.velberia.domain.model.WidgetType
import kotlinx.coroutines.flow.Flow

/**
 * Repositorio de widgets.
 */
interface WidgetsRepository {
    /** Flow del catálogo completo. */
    fun observeWidgets(): Flow<List<AppWidget>>

    /** Agregar widget al catálogo. */
    suspend fun addWidget(type: WidgetType): Result<AppWidget>

    /** Quitar widget del catálogo. */
    suspend fun removeWidget(widgetId: String): Result<Unit>

    /** Marcar widget como instalado en el home. */
    suspend fun markWidgetInstalled(widgetId: String): Result<Unit>

    /** Marca como instalado el widget del tipo indicado. */
    suspend fun markWidgetInstalledByType(type: WidgetType): Result<AppWidget>

    /** Sincroniza el estado instalado/no instalado con la pantalla de inicio. */
    suspend fun syncHomescreenInstalledStatus(): Result<Unit>
}
