package com.velberia.domain.usecase.auth

import com.velberia.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Caso de uso para cerrar sesión.
 */
class LogoutUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    /**
     * Returns the repository Result unchanged; callers must handle failure.
     */
    suspend operator fun invoke() = authRepository.logout()
}
