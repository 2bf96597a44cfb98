/*
 * Holds the authorization header name, its bearer prefix and thirty-second network timeouts.
 */
package com.velberia.core.constants

object NetworkConstants {
    const val AUTH_HEADER = "Authorization"
    const val BEARER_PREFIX = "Bearer "
    
    const val CONNECT_TIMEOUT_SECONDS = 30L
    const val READ_TIMEOUT_SECONDS = 30L
    const val WRITE_TIMEOUT_SECONDS = 30L
}
