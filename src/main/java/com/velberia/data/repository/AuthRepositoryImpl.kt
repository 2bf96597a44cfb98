/*
 * Login and registration send credentials to the API, map the reply to a domain session, save its
 * token and user in the token store, point the fake API at that user id and seed the user's
 * friends locally. On any exception they return Result.Error with a message from ApiErrorParser.
 * Logout clears the stored session and resets the fake API's current user. Login state, the
 * current user and the token are all read back from the token store.
 */
package com.velberia.data.repository

import com.velberia.core.network.ApiErrorParser
import com.velberia.core.utils.AppLogger
import com.velberia.core.utils.Result
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.data.local.TokenDataStore
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.remote.dto.LoginRequestDto
import com.velberia.data.remote.dto.RegisterRequestDto
import com.velberia.data.remote.fake.FakeVelbeRiaApi
import com.velberia.domain.model.AuthSession
import com.velberia.domain.repository.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import com.velberia.domain.model.User

@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val api: VelbeRiaApi,
    private val fakeApi: FakeVelbeRiaApi,
    private val tokenDataStore: TokenDataStore,
    private val socialLocalDataSource: SocialLocalDataSource
) : AuthRepository {
    override suspend fun login(email: String, password: String): Result<AuthSession> =
        try {
            // The steps run in this order. Any exception from the request, the mapping, the save
            // or the seeding lands in the catch. Steps that already finished, such as the saved
            // session, are not rolled back.
            val session = api.login(LoginRequestDto(email, password)).toDomain()
            tokenDataStore.saveSession(session.token, session.user)
            fakeApi.setCurrentUser(session.user.id)
            socialLocalDataSource.ensureFriendsSeeded(session.user.id)
            AppLogger.i("User logged in: ${session.user.username}")
            Result.Success(session)
        } catch (exception: Exception) {
            Result.Error(ApiErrorParser.parse(exception), exception)
        }

    /**
     * This follows the same sequence as login; only the request body and the log text differ.
     */
    override suspend fun register(username: String, email: String, password: String): Result<AuthSession> =
        try {
            val session = api.register(RegisterRequestDto(username, email, password)).toDomain()
            tokenDataStore.saveSession(session.token, session.user)
            fakeApi.setCurrentUser(session.user.id)
            socialLocalDataSource.ensureFriendsSeeded(session.user.id)
            AppLogger.i("User registered: ${session.user.username}")
            Result.Success(session)
        } catch (exception: Exception) {
            Result.Error(ApiErrorParser.parse(exception), exception)
        }

    override suspend fun logout(): Result<Unit> =
        try {
            // The stored session is cleared before the fake API forgets the user. If clearing
            // throws, the fake API keeps its current user.
            tokenDataStore.clearSession()
            fakeApi.setCurrentUser(null)
            AppLogger.i("User logged out")
            Result.Success(Unit)
        } catch (exception: Exception) {
            Result.Error(ApiErrorParser.parse(exception), exception)
        }

    override val isLoggedIn: Flow<Boolean> get() = tokenDataStore.isLoggedIn()

    override fun getCurrentUser(): Flow<User?> = tokenDataStore.currentUser

    /**
     * first() suspends for one emission and returns that snapshot. Later token changes are not
     * seen by this call.
     */
    override suspend fun getStoredToken(): String? = tokenDataStore.getToken().first()
}
