package com.velberia.domain.repository

import com.velberia.core.utils.Result
import kotlinx.coroutines.flow.Flow

/**
 * Contrato del feed: paginación, refresco, likes/comentarios y observabilidad
 * de cambios.
 */
interface FeedRepository {
    /** Observa el feed que expone la UI. */
    fun observeFeed(): Flow<List<com.velberia.domain.model.FeedPost>>

    /** Recupera la página indicada del feed. */
    suspend fun loadMoreFeed(page: Int): Result<com.velberia.domain.model.FeedPage>

    /** Vuelve a cargar el feed desde la página indicada (por defecto 0). */
    suspend fun refreshFeed(page: Int = 0): Result<com.velberia.domain.model.FeedPage>

    /** Da like a una foto; devuelve la publicación actualizada. */
    suspend fun likePost(postId: String): Result<com.velberia.domain.model.FeedPost>

    /** Comentarios de una foto. */
    suspend fun getComments(postId: String): Result<List<com.velberia.domain.model.Comment>>

    /** Añade un comentario a una foto. */
    suspend fun addComment(postId: String, text: String): Result<com.velberia.domain.model.Comment>
}
