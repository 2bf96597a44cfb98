package com.velberia.domain.usecase.auth

import com.velberia.domain.repository.AuthRepository
import javax.inject.Inject

/** Observa el estado de sesión (logged in / out). */
class ObserveAuthStateUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    /**
     * Returns the isLoggedIn Flow itself; invoking does not read its value.
     */
    operator fun invoke() = authRepository.isLoggedIn
}
