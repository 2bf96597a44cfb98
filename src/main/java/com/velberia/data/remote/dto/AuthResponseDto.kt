/*
 * Holds the token and user returned by both register and login.
 */
package com.velberia.data.remote.dto

data class AuthResponseDto(
    val token: String,
    val user: UserDto,
)
