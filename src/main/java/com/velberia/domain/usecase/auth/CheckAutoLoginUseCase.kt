package com.velberia.domain.usecase.auth

import com.velberia.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Verifica si hay un token guardado para auto-login.
 */
class CheckAutoLoginUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    /** True si hay un token guardado no vacío (sin verificar expiración aquí). */
    suspend operator fun invoke(): Boolean = !authRepository.getStoredToken().isNullOrBlank()
}
