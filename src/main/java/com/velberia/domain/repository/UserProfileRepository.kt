package com.velberia.domain.repository

import com.velberia.core.utils.Result

interface UserProfileRepository {
    /**
     * Takes a URL string; updateAvatarFromUri takes a URI string instead.
     */
    suspend fun updateAvatar(avatarUrl: String): Result<Unit>

    /**
     * Actualiza la foto de perfil a partir de una URI.
     */
    suspend fun updateAvatarFromUri(imageUri: String): Result<Unit>
}
