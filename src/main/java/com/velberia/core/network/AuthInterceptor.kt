/*
 * Attaches the stored session token to every outgoing request: intercept reads the latest token
 * from TokenDataStore and, when it is present, rewrites the request with the header; otherwise it
 * forwards the request unchanged.
 */
package com.velberia.core.network

import com.velberia.core.constants.NetworkConstants
import com.velberia.data.local.TokenDataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <token>" when a token is stored. OkHttp calls this on its own
 * threads, so the blocking read of the DataStore is safe here.
 */
@Singleton
class AuthInterceptor @Inject constructor(
    private val tokenDataStore: TokenDataStore
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // first() takes the current stored value, so a token saved or cleared in TokenDataStore
        // applies from the next request on.
        val token = runBlocking { tokenDataStore.getToken().first() }
        val request = if (token.isNullOrBlank()) {
            chain.request()
        } else {
            chain.request().newBuilder()
                .header(NetworkConstants.AUTH_HEADER, NetworkConstants.BEARER_PREFIX + token)
                .build()
        }
        return chain.proceed(request)
    }
}
