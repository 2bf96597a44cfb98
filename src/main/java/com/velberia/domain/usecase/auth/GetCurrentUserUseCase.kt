package com.velberia.domain.usecase.auth

import com.velberia.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Caso de uso simple que expone el perfil del usuario autenticado (si existe).
 */
class GetCurrentUserUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    /**
     * Not suspend; returns the repository Flow, which may emit null.
     */
    operator fun invoke() = authRepository.getCurrentUser()
}
