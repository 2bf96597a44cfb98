/*
 * Pokes a friend through FriendsRepository and, only on success, adds a notification naming them
 * via NotificationsRepository; the poke's Result is returned unchanged either way.
 */
package com.velberia.domain.usecase.social

import com.velberia.core.utils.Result
import com.velberia.domain.repository.FriendsRepository
import com.velberia.domain.repository.NotificationsRepository
import javax.inject.Inject

class PokeFriendUseCase @Inject constructor(
    private val repo: FriendsRepository,
    private val notificationsRepository: NotificationsRepository
) {
    suspend operator fun invoke(friendId: String): Result<String> {
        val result = repo.pokeFriend(friendId)
        // If the prefix is missing, substringAfter keeps the whole message, so the name becomes
        // its text before the first "!".
        if (result is Result.Success) {
            // The friend's name sits between the fixed prefix and "!" in the server message
            val name = result.data.substringAfter("потыкали ").substringBefore("!")
            notificationsRepository.addNotification(name, "получил ваше «тык» \uD83D\uDC46")
        }
        return result
    }
}
