package com.velberia.domain.usecase.auth

import com.velberia.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Caso de uso que delega en el repositorio de autenticación.
 */
class RegisterUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    /**
     * Argument order is username, email, password; swapping same-typed Strings still compiles.
     */
    suspend operator fun invoke(username: String, email: String, password: String) =
        authRepository.register(username, email, password)
}
