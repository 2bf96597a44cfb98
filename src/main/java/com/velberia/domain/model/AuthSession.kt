/*
 * Pairs a session token with the user it belongs to.
 */
package com.velberia.domain.model

data class AuthSession(val token: String, val user: User)
