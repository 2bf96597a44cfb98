/*
 * Keeps the state behind the widget screens and turns a chosen set of friends into the content,
 * saved config and Room cache entry that the home-screen widget displays. The three collectors
 * started in init copy the widgets, friends and feed flows into one WidgetsUiState. Every later
 * content decision reads only that snapshot, so results depend on what has arrived so far. Pinning
 * and applying settings both resolve content, save a HomeWidgetConfig, write a synthetic FeedPost
 * to the widget cache, push the size and a refresh to all widget instances, then mark the widget
 * type installed. One-shot navigation and snackbar events go out on a SharedFlow, separate from
 * the state.
 */
package com.velberia.presentation.widgets

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.core.utils.Result
import com.velberia.data.storage.WidgetRoomCacheManager
import com.velberia.domain.model.AppWidget
import com.velberia.domain.model.FeedPost
import com.velberia.domain.model.Friend
import com.velberia.domain.model.WidgetType
import com.velberia.domain.usecase.feed.ObserveFeedUseCase
import com.velberia.domain.usecase.feed.RefreshFeedUseCase
import com.velberia.domain.usecase.social.MarkWidgetInstalledByTypeUseCase
import com.velberia.domain.usecase.social.ObserveFriendsUseCase
import com.velberia.domain.usecase.social.ObserveWidgetsUseCase
import com.velberia.domain.usecase.social.SyncHomescreenWidgetStatusUseCase
import com.velberia.presentation.common.UiEvent
import com.velberia.presentation.navigation.Screen
import com.velberia.widget.HomeWidgetConfig
import com.velberia.widget.VelbeRiaFriendWidgetProvider
import com.velberia.widget.WidgetConfigStore
import com.velberia.widget.WidgetPinHelper
import com.velberia.widget.WidgetSizeHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WidgetsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val observeWidgetsUseCase: ObserveWidgetsUseCase,
    private val observeFriendsUseCase: ObserveFriendsUseCase,
    private val observeFeedUseCase: ObserveFeedUseCase,
    private val refreshFeedUseCase: RefreshFeedUseCase,
    private val markWidgetInstalledByTypeUseCase: MarkWidgetInstalledByTypeUseCase,
    private val syncHomescreenWidgetStatusUseCase: SyncHomescreenWidgetStatusUseCase,
    private val widgetConfigStore: WidgetConfigStore,
    private val widgetPinHelper: WidgetPinHelper,
    private val widgetRoomCacheManager: WidgetRoomCacheManager,
) : ViewModel() {

    /**
     * Written only through update{} so the independent collectors below each replace their own
     * fields without overwriting the others'.
     */
    private val _uiState = MutableStateFlow(WidgetsUiState())
    val uiState: StateFlow<WidgetsUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is
     * dropped rather than delivered later.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            // Each source is collected in its own coroutine, so a slow or silent flow does not
            // delay the other two fields.
            observeWidgetsUseCase().collect { widgets ->
                _uiState.update { it.copy(widgets = widgets) }
            }
        }
        viewModelScope.launch {
            observeFriendsUseCase().collect { friends ->
                _uiState.update {
                    // friendCount is set in the same copy as the list so the two never disagree.
                    it.copy(friends = friends, friendCount = friends.size)
                }
            }
        }
        viewModelScope.launch {
            observeFeedUseCase().collect { posts ->
                _uiState.update { it.copy(feedPosts = posts) }
            }
        }

        // Called after the collectors are launched, so results of the refresh can reach the state
        // through the feed flow.
        refreshAndSync()
    }

    fun refreshAndSync() {
        viewModelScope.launch {
            // Both calls run in one coroutine, so the status sync starts only after the refresh
            // call returns; neither result is checked here.
            refreshFeedUseCase(0)
            syncHomescreenWidgetStatusUseCase()
        }
    }

    fun isPinSupported(): Boolean = widgetPinHelper.isPinSupported()

    fun openAddWidget() = emitNavigate(Screen.WidgetAdd.createRoute())

    fun openManage(widgetId: String) = emitNavigate(Screen.WidgetManage.createRoute(widgetId))

    fun onWidgetCardClick(widget: AppWidget) {
        // An installed widget opens its manage screen; any other widget is pinned straight away
        // with friends chosen by pinCatalogWidget.
        if (widget.isInstalled) openManage(widget.id) else pinCatalogWidget(widget)
    }

    fun loadWidgetConfig(): HomeWidgetConfig = widgetConfigStore.load()

    /**
     * Returns ALL_FRIENDS only when every known friend id is selected; extra unknown ids do not
     * prevent it. For example, friends {a,b} with selection {a,b,c} gives ALL_FRIENDS, while {a}
     * gives FAVORITES. An empty friend list always gives FAVORITES.
     */
    fun widgetTypeForSelection(selectedFriendIds: Set<String>): WidgetType {
        val friends = _uiState.value.friends
        return when {
            friends.isNotEmpty() && selectedFriendIds.containsAll(friends.map { it.id }) ->
                WidgetType.ALL_FRIENDS
            else -> WidgetType.FAVORITES
        }
    }

    fun resolveContent(selectedFriendIds: Set<String>): WidgetContent {
        if (selectedFriendIds.isEmpty()) return defaultWidgetContent()

        val posts = _uiState.value.feedPosts
        val friends = _uiState.value.friends
        val selectedFriends = friends.filter { it.id in selectedFriendIds }

        // A post belongs to a selected friend when its username equals the friend's name ignoring
        // case, or its userId equals the friend's id.
        val postsForFriends = posts.filter { post ->
            selectedFriends.any { friend ->
                post.username.equals(friend.name, ignoreCase = true) || post.userId == friend.id
            }
        }
        // Picks the newest matching post by createdAt; on a tie, maxByOrNull keeps the first one
        // in feed order.
        val latest = postsForFriends.maxByOrNull { it.createdAt }

        if (latest != null) {
            // Ищем среди выбранных друзей автора последнего поста
            val authorFriend = selectedFriends.firstOrNull { friend ->
                latest.username.equals(friend.name, ignoreCase = true) || latest.userId == friend.id
            }
            // Falls back to the post's own username and userId when no selected friend matches the
            // author.
            return WidgetContent(
                imageUrl = latest.imageUrl,
                caption = latest.caption,
                postId = latest.id,
                friendName = authorFriend?.name ?: latest.username,
                friendId = authorFriend?.id ?: latest.userId
            )
        }

        // Постов нет: показываем аватар первого выбранного друга
        val friend = selectedFriends.firstOrNull()
        if (friend != null) {
            // An empty postId marks content without a post. The image is the avatar of the first
            // selected friend in friends-list order, while the name covers the whole selection,
            // for example "Ann, Bob".
            return WidgetContent(
                imageUrl = friend.avatarUrl,
                caption = WidgetConfigStore.DEFAULT_CAPTION,
                postId = "",
                friendName = displayNameForSelection(selectedFriendIds),
                friendId = friend.id
            )
        }

        // Reached when the selected ids match no known friend.
        return defaultWidgetContent()
    }

    /**
     * A given friend takes priority over the type. ALL_FRIENDS expands to every known friend id,
     * and only then is the feed consulted.
     */
    fun resolveContent(friend: Friend?, widgetType: WidgetType): WidgetContent {
        val friends = _uiState.value.friends
        val ids = when {
            friend != null -> setOf(friend.id)
            widgetType == WidgetType.ALL_FRIENDS && friends.isNotEmpty() ->
                friends.map { it.id }.toSet()
            else -> emptySet()
        }
        if (ids.isNotEmpty()) return resolveContent(ids)

        val posts = _uiState.value.feedPosts
        return when (widgetType) {
            // MOMENTS without friends shows the first post in feed order, not the newest by
            // createdAt.
            WidgetType.MOMENTS -> posts.firstOrNull()?.let { post ->
                WidgetContent(
                    imageUrl = post.imageUrl,
                    caption = post.caption,
                    postId = post.id,
                    friendName = post.username,
                    friendId = post.userId
                )
            } ?: defaultWidgetContent()
            else -> defaultWidgetContent()
        }
    }

    private fun displayNameForSelection(selectedFriendIds: Set<String>): String {
        val names = _uiState.value.friends.filter { it.id in selectedFriendIds }.map { it.name }
        return when {
            names.isEmpty() -> WidgetConfigStore.DEFAULT_FRIEND_NAME
            names.size == 1 -> names.first()
            // Reached only with two or more matches, so a single friend in total is handled by the
            // previous branch. Three friends with all three selected give "Все друзья"; two of
            // them give "Ann, Bob".
            names.size == _uiState.value.friends.size -> "Все друзья"
            else -> names.joinToString(", ")
        }
    }

    private fun defaultWidgetContent() = WidgetContent(
        imageUrl = WidgetConfigStore.DEFAULT_IMAGE_URL,
        caption = WidgetConfigStore.DEFAULT_CAPTION,
        postId = "",
        friendName = WidgetConfigStore.DEFAULT_FRIEND_NAME,
        friendId = null
    )

    /**
     * The size string is passed unchanged to the saved config, the size helper and the pin
     * request.
     */
    fun pinHomeScreenWidget(selectedFriendIds: Set<String>, size: String = "2x2") {
        val content = resolveContent(selectedFriendIds)
        val widgetType = widgetTypeForSelection(selectedFriendIds)
        // A new pin starts unliked with no reaction, unlike applyWidgetSettings, which carries
        // both over.
        saveAndPin(
            HomeWidgetConfig(
                imageUrl = content.imageUrl,
                caption = content.caption,
                friendName = displayNameForSelection(selectedFriendIds),
                friendId = content.friendId,
                selectedFriendIds = selectedFriendIds.toList(),
                postId = content.postId,
                widgetType = widgetType,
                widgetSize = size,
                showHeart = true,
                isLiked = false,
                reactionEmoji = null
            ),
            widgetType
        )
    }

    fun pinCatalogWidget(widget: AppWidget) {
        val friends = _uiState.value.friends
        val ids = when (widget.type) {
            // FAVORITES uses only the first friend. With no friends loaded, the set is empty,
            // which yields default content and the FAVORITES type.
            WidgetType.FAVORITES -> friends.take(1).map { it.id }.toSet()
            else -> friends.map { it.id }.toSet()
        }
        pinHomeScreenWidget(ids)
    }

    fun applyWidgetSettings(widgetId: String, selectedFriendIds: Set<String>, size: String) {
        val content = resolveContent(selectedFriendIds)
        val widgetType = widgetTypeForSelection(selectedFriendIds)
        // The stored config is read before being overwritten so that its like and reaction survive
        // the update.
        val existing = widgetConfigStore.load()

        val config = HomeWidgetConfig(
            imageUrl = content.imageUrl,
            caption = content.caption,
            friendName = displayNameForSelection(selectedFriendIds),
            friendId = content.friendId,
            selectedFriendIds = selectedFriendIds.toList(),
            postId = content.postId,
            widgetType = widgetType,
            widgetSize = size,
            showHeart = true,
            isLiked = existing.isLiked,
            reactionEmoji = existing.reactionEmoji
        )
        widgetConfigStore.save(config)
        // The size preset is applied to all placed widgets, not only to the one named by widgetId.
        WidgetSizeHelper.applyPresetToAllWidgets(appContext, size)

        // Обновляем Room-кэш виджета
        viewModelScope.launch {
            // Content is resolved again inside the coroutine from the state current at that
            // moment.
            val resolvedContent = resolveContent(selectedFriendIds)
            widgetRoomCacheManager.updateFromPost(
                post = FeedPost(
                    resolvedContent.postId.ifBlank { widgetId },
                    resolvedContent.friendId ?: "",
                    resolvedContent.friendName,
                    "",
                    resolvedContent.imageUrl,
                    resolvedContent.caption,
                    0,
                    0,
                    existing.isLiked,
                    System.currentTimeMillis(),
                    null
                ),
                friendName = displayNameForSelection(selectedFriendIds),
                friendId = resolvedContent.friendId,
                showHeart = true,
                isLiked = existing.isLiked,
                reactionEmoji = existing.reactionEmoji
            )
        }

        VelbeRiaFriendWidgetProvider.updateAll(appContext)
        viewModelScope.launch {
            // Unlike saveAndPin, the install result is not inspected: sync and the snackbar follow
            // regardless.
            markWidgetInstalledByTypeUseCase(widgetType)
            syncHomescreenWidgetStatusUseCase()
            emitSnackbar("Виджет обновлён")
        }
    }

    private fun saveAndPin(config: HomeWidgetConfig, widgetType: WidgetType) {
        // The config is saved before the cache write and the widget refresh.
        widgetConfigStore.save(config)
        
        // Кладём пост с выбранным контентом в Room-кэш виджета
        viewModelScope.launch {
            val content = resolveContent(config.selectedFriendIds.toSet())
            // Without a real post, the cached entry gets an id of "widget_" plus the current time
            // in milliseconds.
            val fakePost = FeedPost(
                content.postId.ifBlank { "widget_${System.currentTimeMillis()}" },
                content.friendId ?: "",
                content.friendName,
                "",
                content.imageUrl,
                content.caption,
                0,
                0,
                config.isLiked,
                System.currentTimeMillis(),
                null
            )
            widgetRoomCacheManager.updateFromPost(
                post = fakePost,
                friendName = config.friendName,
                friendId = config.friendId,
                showHeart = config.showHeart,
                isLiked = config.isLiked,
                reactionEmoji = config.reactionEmoji
            )
        }

        WidgetSizeHelper.applyPresetToAllWidgets(appContext, config.widgetSize)
        VelbeRiaFriendWidgetProvider.updateAll(appContext)
        viewModelScope.launch {
            // Awaited first, because its outcome picks the message below. Marking the type
            // installed happens whether or not the pin request went through.
            val pinned = widgetPinHelper.requestPinWidget(config.widgetSize)
            // Error shows the returned message, Loading is ignored, and only Success syncs status
            // and shows one of three hints. The hint asks for confirmation when a pin was
            // requested, suggests manual adding when pinning is supported but was not requested,
            // and otherwise gives launcher steps.
            when (val result = markWidgetInstalledByTypeUseCase(widgetType)) {
                is Result.Error -> emitSnackbar(result.message)
                is Result.Loading -> Unit
                is Result.Success -> {
                    syncHomescreenWidgetStatusUseCase()
                    val message = when {
                        pinned -> "Подтвердите добавление виджета на рабочий стол"
                        widgetPinHelper.isPinSupported() ->
                            "Виджет готов. Добавьте вручную с главного экрана"
                        else -> "Виджет сохранён. Удержите главный экран → Виджеты → VelbeRia"
                    }
                    emitSnackbar(message)
                }
            }
        }
    }

    /**
     * Searches the current snapshot and returns null until the widgets flow has delivered the id.
     */
    fun widgetById(widgetId: String): AppWidget? =
        _uiState.value.widgets.firstOrNull { it.id == widgetId }

    /**
     * Returns the launched Job, so openAddWidget and openManage return it too.
     */
    private fun emitNavigate(route: String) = viewModelScope.launch {
        _events.emit(UiEvent.Navigate(route))
    }

    private fun emitSnackbar(msg: String) = viewModelScope.launch {
        _events.emit(UiEvent.Snackbar(msg))
    }
}
