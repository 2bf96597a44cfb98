/*
 * Request body that pairs an e-mail with a password for a login call.
 */
package com.velberia.data.remote.dto

data class LoginRequestDto(
    val email: String,
    val password: String
)
