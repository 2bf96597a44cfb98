/*
 * Pairs a single user record with a list of feed posts.
 */
package com.velberia.data.remote.dto

data class ProfileResponseDto(
    val user: UserDto,
    val posts: List<FeedPostDto>
)
