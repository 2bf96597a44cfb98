/*
 * Keeps a per-user friend list and shared incoming and outgoing friend requests in
 * SocialLocalDataSource, using DemoSocialSeed to normalize invite codes and match them to known
 * profiles. Each mutating method reads a snapshot with first(), changes a copy, writes the whole
 * list back and turns any exception into Result.Error through ApiErrorParser. Friend changes go
 * through loadFriends and then saveFriendsForCurrentUser, so the list is seeded before it is read.
 * The request lists are read and saved without a user id.
 */
package com.velberia.data.repository

import com.velberia.core.network.ApiErrorParser
import com.velberia.core.utils.Result
import com.velberia.data.local.DemoSocialSeed
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.data.local.TokenDataStore
import com.velberia.data.presence.OnlinePresenceManager
import com.velberia.domain.model.Friend
import com.velberia.domain.model.FriendRequest
import com.velberia.domain.repository.FriendsRepository
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart

@Singleton
class FriendsRepositoryImpl @Inject constructor(
    private val socialLocalDataSource: SocialLocalDataSource,
    private val tokenDataStore: TokenDataStore,
    private val onlinePresenceManager: OnlinePresenceManager
) : FriendsRepository {
    // Seeds the user's friends before the first emission and refreshes online flags on every presence change.
    override fun observeFriends(): Flow<List<Friend>> =
        tokenDataStore.currentUser.flatMapLatest { user ->
            val userId = user?.id ?: "guest"
            // combine emits only after both sources have emitted; the snapshot value is ignored
            // and serves only as a trigger, since online state is read from isFriendOnline for
            // each friend.
            combine(
                socialLocalDataSource.observeFriends(userId).onStart {
                    socialLocalDataSource.ensureFriendsSeeded(userId)
                },
                onlinePresenceManager.onlineSnapshot
            ) { friends, _ ->
                friends.map { friend ->
                    friend.copy(isOnline = onlinePresenceManager.isFriendOnline(friend))
                }
            }
        }

    /**
     * Requests are not filtered by the current user here, unlike friends.
     */
    override fun observeIncomingRequests(): Flow<List<FriendRequest>> =
        socialLocalDataSource.observeIncomingRequests()

    override fun observeOutgoingRequests(): Flow<List<FriendRequest>> =
        socialLocalDataSource.observeOutgoingRequests()

    override suspend fun getInviteCode(): String {
        val user = tokenDataStore.currentUser.first()
        // Without a signed-in user a fixed code is returned instead of one derived from the user.
        return if (user == null) "PICP AT01" else DemoSocialSeed.inviteCodeForUser(user)
    }

    /**
     * The checks run in order: code length, already a friend, already requested; the first failing
     * one decides the error message.
     */
    override suspend fun sendFriendRequestByCode(code: String): Result<FriendRequest> = try {
        val normalized = DemoSocialSeed.normalizeCode(code)
        // require throws IllegalArgumentException, which the catch below turns into Result.Error
        // with this message.
        require(normalized.length >= 4) { "Введите корректный код" }
        val outgoing = socialLocalDataSource.observeOutgoingRequests().first().toMutableList()
        val friends = loadFriends()
        require(friends.any { DemoSocialSeed.normalizeCode(it.inviteCode) == normalized }.not()) {
            "Этот пользователь уже в друзьях"
        }
        require(outgoing.any { DemoSocialSeed.normalizeCode(it.inviteCode) == normalized }.not()) {
            "Запрос уже отправлен"
        }
        // The lookup takes the raw code, while the duplicate checks compare normalized codes.
        val profile = DemoSocialSeed.findProfileByInviteCode(code)
        // Example: if the normalized code is "QWER77", take(4) gives "QWER", lowercase gives
        // "qwer" and the name becomes "Qwer".
        val name = profile?.name ?: normalized.take(4).lowercase().replaceFirstChar { it.uppercase() }
        val request = FriendRequest(
            id = UUID.randomUUID().toString(),
            name = name,
            avatarUrl = profile?.avatarUrl ?: "https://picsum.photos/seed/$name/200/200",
            inviteCode = profile?.inviteCode ?: code.trim().uppercase()
        )
        // The new request is appended to the snapshot read above and the whole list is saved.
        outgoing += request
        socialLocalDataSource.saveOutgoingRequests(outgoing)
        Result.Success(request)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun acceptFriendRequest(requestId: String): Result<Friend> = try {
        val incoming = socialLocalDataSource.observeIncomingRequests().first().toMutableList()
        val request = incoming.firstOrNull { it.id == requestId }
            ?: throw IllegalArgumentException("Заявка не найдена")
        // The request leaves the incoming list before the friend is saved, so a failure in the
        // steps below leaves it removed without a new friend.
        incoming.removeAll { it.id == requestId }
        socialLocalDataSource.saveIncomingRequests(incoming)
        val friends = loadFriends().toMutableList()
        // A matching profile gives the friend a stable id; otherwise a random UUID is used.
        val profile = DemoSocialSeed.findProfileByInviteCode(request.inviteCode)
        val friend = Friend(
            id = profile?.id ?: UUID.randomUUID().toString(),
            name = request.name,
            avatarUrl = request.avatarUrl,
            inviteCode = request.inviteCode
        )
        friends += friend
        saveFriendsForCurrentUser(friends)
        Result.Success(friend)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun rejectFriendRequest(requestId: String): Result<Unit> = try {
        // An unknown id leaves the list unchanged, yet it is still saved and Success is returned.
        val incoming = socialLocalDataSource.observeIncomingRequests().first().filterNot { it.id == requestId }
        socialLocalDataSource.saveIncomingRequests(incoming)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun cancelOutgoingRequest(requestId: String): Result<Unit> = try {
        // As with rejection, cancelling an unknown id still succeeds.
        val outgoing = socialLocalDataSource.observeOutgoingRequests().first().filterNot { it.id == requestId }
        socialLocalDataSource.saveOutgoingRequests(outgoing)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    /**
     * Same checks and field choices as sendFriendRequestByCode, but the friend is added at once
     * with no outgoing-request check.
     */
    override suspend fun addFriendByCode(code: String): Result<Friend> = try {
        val normalized = DemoSocialSeed.normalizeCode(code)
        require(normalized.length >= 4) { "Введите корректный код" }
        val friends = loadFriends().toMutableList()
        require(friends.any { DemoSocialSeed.normalizeCode(it.inviteCode) == normalized }.not()) {
            "Этот друг уже добавлен"
        }
        val profile = DemoSocialSeed.findProfileByInviteCode(code)
        val name = profile?.name ?: normalized.take(4).lowercase().replaceFirstChar { it.uppercase() }
        val friend = Friend(
            id = profile?.id ?: UUID.randomUUID().toString(),
            name = name,
            avatarUrl = profile?.avatarUrl ?: "https://picsum.photos/seed/$name/200/200",
            inviteCode = profile?.inviteCode ?: code.trim().uppercase()
        )
        friends.add(friend)
        saveFriendsForCurrentUser(friends)
        Result.Success(friend)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun removeFriend(friendId: String): Result<Unit> = try {
        // Removing an unknown id saves the list unchanged and returns Success.
        val friends = loadFriends().filterNot { it.id == friendId }
        saveFriendsForCurrentUser(friends)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun pokeFriend(friendId: String): Result<String> = try {
        val friends = loadFriends()
        val friend = friends.firstOrNull { it.id == friendId }
            ?: throw IllegalArgumentException("Друг не найден")
        // Only the matching friend gets lastPokedAt, as wall-clock milliseconds; the others are
        // copied over unchanged.
        val updated = friends.map {
            if (it.id == friendId) it.copy(lastPokedAt = System.currentTimeMillis()) else it
        }
        saveFriendsForCurrentUser(updated)
        Result.Success("Вы потыкали ${friend.name}! 👆")
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    /**
     * Uses the same "guest" fallback as observeFriends, so both read the same stored list.
     */
    private suspend fun currentUserId(): String =
        tokenDataStore.currentUser.first()?.id ?: "guest"

    private suspend fun loadFriends(): List<Friend> {
        val userId = currentUserId()
        // Seeding runs first so that a user with no stored list gets the seeded friends back, and
        // first() takes one snapshot.
        socialLocalDataSource.ensureFriendsSeeded(userId)
        return socialLocalDataSource.observeFriends(userId).first()
    }

    /**
     * The user id is resolved again at save time rather than passed in from the earlier read.
     */
    private suspend fun saveFriendsForCurrentUser(friends: List<Friend>) {
        socialLocalDataSource.saveFriends(currentUserId(), friends)
    }
}
