/*
 * Holds preference key names for the signed-in user's session and the feed page size.
 */
package com.velberia.core.constants

object AppConstants {
    const val TOKEN_KEY = "auth_token"
    const val USER_ID_KEY = "user_id"
    const val USERNAME_KEY = "username"
    const val AVATAR_KEY = "avatar_url"
    const val IS_LOGGED_IN_KEY = "is_logged_in"
    
    const val FEED_PAGE_SIZE = 20
}
