/*
 * Registration request body carrying username, email and password as plain strings.
 */
package com.velberia.data.remote.dto

data class RegisterRequestDto(
    val username: String,
    val email: String,
    val password: String
)
