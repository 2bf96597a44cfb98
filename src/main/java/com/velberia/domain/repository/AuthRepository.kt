package com.velberia.domain.repository

import com.velberia.core.utils.Result
import com.velberia.domain.model.AuthSession
import com.velberia.domain.model.User
import kotlinx.coroutines.flow.Flow

/**
 * Repositorio de autenticación: registro, login, logout y estado local.
 */
interface AuthRepository {
    /** Devuelve el token guardado si existe (auto-login). */
    suspend fun getStoredToken(): String?

    /** Estado de sesión (true si hay sesión iniciada). */
    val isLoggedIn: Flow<Boolean>

    /**
     * Creates an account; on success the Result carries the new AuthSession.
     */
    suspend fun register(username: String, email: String, password: String): Result<AuthSession>

    /**
     * Signs in by email, not username; the Result carries the AuthSession.
     */
    suspend fun login(email: String, password: String): Result<AuthSession>

    suspend fun logout(): Result<Unit>

    /** Perfil del usuario autenticado (Flow que emite ante cambios). */
    fun getCurrentUser(): Flow<User?>
}
