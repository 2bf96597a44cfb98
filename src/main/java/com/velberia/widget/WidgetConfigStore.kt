/*
 * Persists the home-screen widget's state in one private SharedPreferences file and rebuilds it on
 * read. save writes every HomeWidgetConfig field in one batched edit, and load reads them back,
 * filling in defaults for missing keys so a fresh install still yields a complete config.
 * toggleLike, setReaction and the menu pair edit single keys directly, so a later save with an
 * older config overwrites isLiked, showHeart and the reaction. The menu-open flag sits beside the
 * config but is not part of it.
 */
package com.velberia.widget

import android.content.Context
import android.content.SharedPreferences
import com.velberia.domain.model.WidgetType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WidgetConfigStore @Inject constructor(
    @ApplicationContext context: Context
) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun save(config: HomeWidgetConfig) {
        // apply updates the in-memory values at once, so an immediate load sees them, and writes
        // to disk later. The id list is joined with commas, e.g. ["a","b"] becomes "a,b", and the
        // enum is stored by name for valueOf.
        prefs.edit()
            .putString(KEY_IMAGE_URL, config.imageUrl)
            .putString(KEY_CAPTION, config.caption)
            .putString(KEY_FRIEND_NAME, config.friendName)
            .putString(KEY_FRIEND_ID, config.friendId)
            .putString(KEY_SELECTED_FRIEND_IDS, config.selectedFriendIds.joinToString(","))
            .putString(KEY_POST_ID, config.postId)
            .putString(KEY_WIDGET_TYPE, config.widgetType.name)
            .putString(KEY_WIDGET_SIZE, config.widgetSize)
            .putBoolean(KEY_SHOW_HEART, config.showHeart)
            .putBoolean(KEY_IS_LIKED, config.isLiked)
            .putString(KEY_REACTION, config.reactionEmoji)
            .apply()
    }

    fun load(): HomeWidgetConfig {
        // Splitting drops blank pieces, so "a,,b" gives [a, b] and the empty default gives an
        // empty list rather than [""]. friendId and reactionEmoji stay null until saved, while
        // postId falls back to an empty string.
        return HomeWidgetConfig(
            imageUrl = prefs.getString(KEY_IMAGE_URL, DEFAULT_IMAGE_URL) ?: DEFAULT_IMAGE_URL,
            caption = prefs.getString(KEY_CAPTION, DEFAULT_CAPTION) ?: DEFAULT_CAPTION,
            friendName = prefs.getString(KEY_FRIEND_NAME, DEFAULT_FRIEND_NAME) ?: DEFAULT_FRIEND_NAME,
            friendId = prefs.getString(KEY_FRIEND_ID, null),
            selectedFriendIds = prefs.getString(KEY_SELECTED_FRIEND_IDS, "")
                ?.split(",")
                ?.filter { it.isNotBlank() }
                ?: emptyList(),
            postId = prefs.getString(KEY_POST_ID, "") ?: "",
            // Unknown or corrupted stored values fall back to ALL_FRIENDS
            widgetType = runCatching {
                // For a missing key getString returns the supplied default, so the !! only guards
                // the declared type.
                WidgetType.valueOf(prefs.getString(KEY_WIDGET_TYPE, WidgetType.ALL_FRIENDS.name)!!)
            }.getOrDefault(WidgetType.ALL_FRIENDS),
            widgetSize = prefs.getString(KEY_WIDGET_SIZE, "2x2")
                ?: "2x2",
            showHeart = prefs.getBoolean(KEY_SHOW_HEART, true),
            isLiked = prefs.getBoolean(KEY_IS_LIKED, false),
            reactionEmoji = prefs.getString(KEY_REACTION, null)
        )
    }

    fun toggleLike(): Boolean {
        // Starts from false when nothing is stored, so the first call writes true and returns
        // true.
        val next = !prefs.getBoolean(KEY_IS_LIKED, false)
        // Liking or unliking also forces showHeart on, whatever the last saved config held.
        prefs.edit().putBoolean(KEY_IS_LIKED, next).putBoolean(KEY_SHOW_HEART, true).apply()
        return next
    }

    fun setReaction(emoji: String) {
        prefs.edit().putString(KEY_REACTION, emoji).apply()
    }

    /**
     * Neither save nor load touches this key; it reads false until setMenuOpen(true) has run.
     */
    fun isMenuOpen(): Boolean = prefs.getBoolean(KEY_MENU_OPEN, false)

    fun setMenuOpen(open: Boolean) {
        prefs.edit().putBoolean(KEY_MENU_OPEN, open).apply()
    }

    companion object {
        const val PREFS_NAME = "velberia_home_widget"
        private const val KEY_CAPTION = "caption"
        private const val KEY_FRIEND_NAME = "friend_name"
        private const val KEY_FRIEND_ID = "friend_id"
        private const val KEY_SELECTED_FRIEND_IDS = "selected_friend_ids"
        private const val KEY_IMAGE_URL = "image_url"
        private const val KEY_POST_ID = "post_id"
        /**
         * The only key name left public; the rest are private to this store.
         */
        const val KEY_WIDGET_TYPE = "widget_type"
        private const val KEY_WIDGET_SIZE = "widget_size"
        private const val KEY_SHOW_HEART = "show_heart"
        private const val KEY_IS_LIKED = "is_liked"
        private const val KEY_REACTION = "reaction_emoji"
        private const val KEY_MENU_OPEN = "menu_open"

        const val DEFAULT_CAPTION = "ilk defa 9 dersine vaktinde gidiyom"
        const val DEFAULT_FRIEND_NAME = "Zeynep"
        const val DEFAULT_IMAGE_URL =
            "https://picsum.photos/seed/velberia-zeynep/600/800"
    }
}
