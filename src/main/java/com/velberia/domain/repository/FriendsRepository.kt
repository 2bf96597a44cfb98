/*
 * Declares the friends contract: three Flows expose friends, incoming requests and outgoing
 * requests, while suspend calls change them; every change is wrapped in Result, but getInviteCode
 * returns a plain String.
 */
package com.velberia.domain.repository

import com.velberia.core.utils.Result
import com.velberia.domain.model.Friend
import com.velberia.domain.model.FriendRequest
import kotlinx.coroutines.flow.Flow

/**
 * Repositorio de amigos y solicitudes.
 */
interface FriendsRepository {
    fun observeFriends(): Flow<List<Friend>>
    fun observeIncomingRequests(): Flow<List<FriendRequest>>
    fun observeOutgoingRequests(): Flow<List<FriendRequest>>

    suspend fun getInviteCode(): String

    /**
     * Both calls take an invite code, but this one yields a pending FriendRequest while
     * addFriendByCode yields a Friend directly.
     */
    suspend fun sendFriendRequestByCode(code: String): Result<FriendRequest>

    suspend fun addFriendByCode(code: String): Result<Friend>

    suspend fun acceptFriendRequest(requestId: String): Result<Friend>

    suspend fun rejectFriendRequest(requestId: String): Result<Unit>

    suspend fun cancelOutgoingRequest(requestId: String): Result<Unit>

    suspend fun removeFriend(friendId: String): Result<Unit>

    suspend fun pokeFriend(friendId: String): Result<String>
}
