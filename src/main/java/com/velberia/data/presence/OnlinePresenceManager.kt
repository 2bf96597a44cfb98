/*
 * Tracks which users are online by sending periodic presence heartbeats and polling the presence
 * endpoint while the app is in the foreground. onAppForeground runs one immediate heartbeat and
 * refresh, then starts two repeating loops on a shared IO scope. onAppBackground cancels both
 * loops and sends one last heartbeat. refreshOnlineUsers rebuilds two lookup sets under a lock and
 * bumps a counter flow, and isFriendOnline reads those sets under the same lock. Every network
 * call needs a non-blank stored token.
 */
package com.velberia.data.presence

import com.velberia.BuildConfig
import com.velberia.data.local.DemoSocialSeed
import com.velberia.data.local.TokenDataStore
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.domain.model.Friend
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

@Singleton
class OnlinePresenceManager @Inject constructor(
    private val api: VelbeRiaApi,
    private val tokenDataStore: TokenDataStore
) {
    /**
     * The SupervisorJob keeps one failed child from cancelling the scope, so the loops outlive a
     * crashed one-shot launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var heartbeatJob: Job? = null
    private var refreshJob: Job? = null
    private val onlineUserIds = mutableSetOf<String>()
    private val onlineInviteCodes = mutableSetOf<String>()
    /**
     * This is a change counter, not a user count: each successful refresh bumps it (0, then 1,
     * then 2), telling observers to call isFriendOnline again.
     */
    private val _onlineSnapshot = MutableStateFlow(0)
    val onlineSnapshot: StateFlow<Int> = _onlineSnapshot.asStateFlow()

    fun onAppForeground() {
        if (BuildConfig.USE_MOCK_API) return
        scope.launch {
            val token = tokenDataStore.getToken().first()
            if (token.isNullOrBlank()) return@launch
            sendHeartbeat()
            refreshOnlineUsers()
        }

        // Cancelling first stops repeated foreground calls from stacking duplicate loops.
        heartbeatJob?.cancel()
        heartbeatJob = scope.launch {
            while (isActive) {
                // The delay comes first, so the first looped heartbeat follows the immediate one
                // by 45 seconds.
                delay(HEARTBEAT_INTERVAL_MS)
                val token = tokenDataStore.getToken().first()
                if (!token.isNullOrBlank()) {
                    sendHeartbeat()
                }
            }
        }

        refreshJob?.cancel()
        refreshJob = scope.launch {
            while (isActive) {
                delay(REFRESH_INTERVAL_MS)
                val token = tokenDataStore.getToken().first()
                if (!token.isNullOrBlank()) {
                    refreshOnlineUsers()
                }
            }
        }
    }

    fun onAppBackground() {
        heartbeatJob?.cancel()
        refreshJob?.cancel()
        heartbeatJob = null
        refreshJob = null
        scope.launch {
            val token = tokenDataStore.getToken().first()
            if (token.isNullOrBlank()) return@launch
            sendHeartbeat()
        }
    }

    suspend fun refreshOnlineUsers() {
        if (BuildConfig.USE_MOCK_API) return
        val token = tokenDataStore.getToken().first()
        if (token.isNullOrBlank()) return
        runCatching {
            val response = api.getPresence()
            // If getPresence throws, runCatching exits before clearing, so the previous online
            // sets stay in place.
            synchronized(this) {
                onlineUserIds.clear()
                onlineInviteCodes.clear()
                response.online.forEach { user ->
                    onlineUserIds.add(user.id)
                    onlineInviteCodes.add(DemoSocialSeed.normalizeCode(user.inviteCode))
                }
            }
            // Bump the snapshot so observers re-read the online state
            _onlineSnapshot.value += 1
        }
    }

    fun isFriendOnline(friend: Friend): Boolean {
        if (BuildConfig.USE_MOCK_API) return false

        return synchronized(this) {
            // A blank normalized code never matches, so a friend without an invite code can only
            // match by id.
            onlineUserIds.contains(friend.id) ||
                DemoSocialSeed.normalizeCode(friend.inviteCode).let { code ->
                    code.isNotBlank() && code in onlineInviteCodes
                }
        }
    }

    private suspend fun sendHeartbeat() {
        // Failures are swallowed, and the next loop tick tries again.
        runCatching { api.sendPresenceHeartbeat() }
    }

    companion object {
        private const val HEARTBEAT_INTERVAL_MS = 45_000L
        private const val REFRESH_INTERVAL_MS = 30_000L
    }
}
