package com.velberia.domain.usecase.auth

import com.velberia.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Caso de uso: inicia sesión y propaga la sesión autenticada.
 */
class LoginUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    /**
     * Passes arguments unchanged; no input validation happens at this layer.
     */
    suspend operator fun invoke(email: String, password: String) = authRepository.login(email, password)
}
