/*
 * Holds a fixed table of demo profiles and derives invite codes and seeded friend lists from it.
 * inviteCodeForUser looks a user up by id, then by lowercased email, and only builds a code from
 * the username and id when neither matches. findProfileByInviteCode runs input through
 * normalizeCode, so case and spaces in a typed code do not matter. defaultFriendsForUserId gives
 * ids u1, u2 and u3 fixed friend lists and every other id a single friend.
 */
package com.velberia.data.local

import com.velberia.domain.model.Friend
import com.velberia.domain.model.User

object DemoSocialSeed {

    data class DemoProfile(
        val id: String,
        val name: String,
        val username: String,
        val email: String,
        val avatarUrl: String,
        val inviteCode: String
    )

    /**
     * The lookup maps below are built from this list when the object initializes, so any profile
     * added here is picked up by all of them.
     */
    private val profiles = listOf(
        DemoProfile("u1", "Alex", "alex_photo", "alex@demo.example", "https://picsum.photos/seed/alex/200/200", "ALEX 7H2P"),
        DemoProfile("u2", "Maya", "maya_art", "maya@demo.example", "https://picsum.photos/seed/maya/200/200", "MAYA 4F8Q"),
        DemoProfile("u3", "Leo", "leo_lens", "leo@demo.example", "https://picsum.photos/seed/leo/200/200", "LEO7 3P9M"),
        DemoProfile("f1", "Zeynep", "zeynep", "zeynep@demo.example", "https://picsum.photos/seed/velberia-zeynep/600/800", "AGHD PHBD"),
        DemoProfile("f2", "Deniz", "deniz", "deniz@demo.example", "https://picsum.photos/seed/velberia-deniz/600/800", "DNIZ 2K4M"),
        DemoProfile("f3", "Elif", "elif", "elif@demo.example", "https://picsum.photos/seed/velberia-elif/600/800", "ELIF 9W1Q"),
        DemoProfile("f4", "Can", "can", "can@demo.example", "https://picsum.photos/seed/velberia-can/600/800", "CAN5 6R8T"),
        DemoProfile("f5", "Sofia", "sofia", "sofia@demo.example", "https://picsum.photos/seed/velberia-sofia/600/800", "SOFI 3N7B")
    )

    private val inviteByUserId: Map<String, String> = profiles.associate { it.id to it.inviteCode }
    /**
     * Keys are lowercased so that the lowercased email in inviteCodeForUser matches regardless of
     * case.
     */
    private val inviteByEmail: Map<String, String> = profiles.associate { it.email.lowercase() to it.inviteCode }
    /**
     * Keyed by the normalized code, so an input code must go through normalizeCode before lookup;
     * if two codes normalized alike, associateBy would keep the later profile.
     */
    private val profileByCompactCode: Map<String, DemoProfile> =
        profiles.associateBy { normalizeCode(it.inviteCode) }

    const val FRIENDS_SEED_VERSION = 3

    fun inviteCodeForUser(user: User): String {
        // An id match takes precedence over an email match.
        inviteByUserId[user.id]?.let { return it }
        inviteByEmail[user.email.lowercase()]?.let { return it }

        // Fallback code: up to four letters of the username, then up to four characters of the id
        val prefix = user.username.uppercase()
            .filter { it.isLetter() }
            .take(4)
            .padEnd(4, 'X')
        // Example: username "al" and id "7" give prefix "ALXX" and suffix "7XXX"; username
        // "jo.smith" and id "ab-12" give "JOSM" and "AB12".
        val suffix = user.id.replace("-", "")
            .filter { it.isLetterOrDigit() }
            .take(4)
            .uppercase()
            .padEnd(4, 'X')
        // Fallback codes are not in profileByCompactCode, so findProfileByInviteCode returns null
        // for them.
        return "$prefix $suffix"
    }

    fun findProfileByInviteCode(code: String): DemoProfile? =
        profileByCompactCode[normalizeCode(code)]

    /**
     * Each lookup uses first, which throws NoSuchElementException if the id is missing from
     * profiles.
     */
    fun defaultFriendsForUserId(userId: String): List<Friend> =
        when (userId) {
            "u1" -> listOf(
                profileToFriend(profiles.first { it.id == "f1" }),
                profileToFriend(profiles.first { it.id == "u3" }),
                profileToFriend(profiles.first { it.id == "f2" })
            )
            "u2" -> listOf(
                profileToFriend(profiles.first { it.id == "f1" }),
                profileToFriend(profiles.first { it.id == "u3" }),
                profileToFriend(profiles.first { it.id == "f3" })
            )
            "u3" -> listOf(
                profileToFriend(profiles.first { it.id == "f1" }),
                profileToFriend(profiles.first { it.id == "u1" }),
                profileToFriend(profiles.first { it.id == "u2" }),
                profileToFriend(profiles.first { it.id == "f2" }),
                profileToFriend(profiles.first { it.id == "f3" }),
                profileToFriend(profiles.first { it.id == "f4" }),
                profileToFriend(profiles.first { it.id == "f5" })
            )
            else -> listOf(profileToFriend(profiles.first { it.id == "f1" }))
        }

    private fun profileToFriend(profile: DemoProfile): Friend =
        Friend(
            profile.id,
            profile.name,
            profile.avatarUrl,
            profile.inviteCode
        )

    /**
     * Only space characters are removed, so " alex 7h2p " becomes "ALEX7H2P", while tabs or other
     * whitespace inside the code are kept.
     */
    fun normalizeCode(code: String): String =
        code.trim().uppercase().replace(" ", "")
}
