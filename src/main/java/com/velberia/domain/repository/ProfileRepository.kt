package com.velberia.domain.repository

import com.velberia.core.utils.Result
import com.velberia.domain.model.User
import com.velberia.domain.model.UserPost
import kotlinx.coroutines.flow.Flow

/**
 * Perfil de usuario: datos propios/ajenos + publicaciones.
 */
interface ProfileRepository {
    /** Perfil por ID (por defecto el usuario autenticado). */
    suspend fun getProfile(userId: String? = null): Result<User>

    /** Publicaciones de un usuario. */
    suspend fun getUserPosts(userId: String): Result<List<UserPost>>

    /** Publicaciones observadas de un usuario. */
    fun observeUserPosts(userId: String): Flow<List<UserPost>>
}
