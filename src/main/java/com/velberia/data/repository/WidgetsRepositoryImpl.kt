/*
 * Keeps the user's list of app widgets in the local social data source and adds, removes and flags
 * entries as installed. Each mutating method takes one snapshot of the stored list with first(),
 * builds a new list and saves the whole list back. Each method catches every Exception and returns
 * Result.Error through ApiErrorParser. The sync method reads the home screen state and the saved
 * widget type from SharedPreferences and carries them into the stored installed flags.
 */
package com.velberia.data.repository

import android.content.Context
import com.velberia.core.network.ApiErrorParser
import com.velberia.core.utils.Result
import com.velberia.data.local.SocialLocalDataSource
import com.velberia.domain.model.AppWidget
import com.velberia.domain.model.WidgetType
import com.velberia.domain.repository.FriendsRepository
import com.velberia.domain.repository.WidgetsRepository
import com.velberia.widget.WidgetConfigStore
import com.velberia.widget.WidgetHomescreenHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Singleton
class WidgetsRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val socialLocalDataSource: SocialLocalDataSource,
    private val friendsRepository: FriendsRepository
) : WidgetsRepository {

    override fun observeWidgets(): Flow<List<AppWidget>> =
        socialLocalDataSource.observeWidgets()

    /**
     * Reads the current widgets and the friend count, builds a widget with a fresh random UUID and
     * fixed text for the requested type, then appends and saves it. The friend count only shows up
     * in the ALL_FRIENDS subtitle, but it is read for every type.
     */
    override suspend fun addWidget(type: WidgetType): Result<AppWidget> = try {
        val currentWidgets = socialLocalDataSource.observeWidgets().first().toMutableList()
        val friendCount = friendsRepository.observeFriends().first().size
        val newWidget = when (type) {
            WidgetType.ALL_FRIENDS -> AppWidget(
                id = UUID.randomUUID().toString(),
                title = "Все друзья",
                subtitle = "$friendCount ${friendLabel(friendCount)}",
                type = type,
                emoji = "📱"
            )
            WidgetType.FAVORITES -> AppWidget(
                id = UUID.randomUUID().toString(),
                title = "Избранные друзья",
                subtitle = "Lena",
                type = type,
                emoji = "⭐"
            )
            WidgetType.MOMENTS -> AppWidget(
                id = UUID.randomUUID().toString(),
                title = "Последние моменты",
                subtitle = "Новые фото",
                type = type,
                emoji = "🖼️"
            )
            WidgetType.CAMERA -> AppWidget(
                id = UUID.randomUUID().toString(),
                title = "Камера",
                subtitle = "Быстрый снимок",
                type = type,
                emoji = "📷"
            )
            WidgetType.CUSTOM -> AppWidget(
                id = UUID.randomUUID().toString(),
                title = "Мой виджет",
                subtitle = "Настраиваемый",
                type = type,
                emoji = "⭐"
            )
        }
        // At most one widget per type is allowed. The exception is thrown after the new widget is
        // built, and the catch below turns it into Result.Error, so nothing is saved.
        if (currentWidgets.any { it.type == type }) {
            throw IllegalArgumentException("Такой виджет уже добавлен")
        }
        currentWidgets.add(newWidget)
        socialLocalDataSource.saveWidgets(currentWidgets)
        Result.Success(newWidget)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    /**
     * An id that matches nothing still saves the unchanged list and returns Success.
     */
    override suspend fun removeWidget(widgetId: String): Result<Unit> = try {
        val updated = socialLocalDataSource.observeWidgets().first()
            .filterNot { it.id == widgetId }
        socialLocalDataSource.saveWidgets(updated)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    /**
     * Every widget whose id matches is flagged. An unknown id saves the list unchanged and still
     * returns Success.
     */
    override suspend fun markWidgetInstalled(widgetId: String): Result<Unit> = try {
        val updated = socialLocalDataSource.observeWidgets().first().map { widget ->
            if (widget.id == widgetId) widget.copy(isInstalled = true) else widget
        }
        socialLocalDataSource.saveWidgets(updated)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun markWidgetInstalledByType(type: WidgetType): Result<AppWidget> = try {
        val updated = socialLocalDataSource.observeWidgets().first().map { widget ->
            if (widget.type == type) widget.copy(isInstalled = true) else widget
        }
        socialLocalDataSource.saveWidgets(updated)
        // The list is saved before this lookup. If no widget has the type, first throws
        // NoSuchElementException, which ends up as Result.Error.
        Result.Success(updated.first { it.type == type })
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    override suspend fun syncHomescreenInstalledStatus(): Result<Unit> = try {
        val isInstalled = WidgetHomescreenHelper.isHomescreenWidgetInstalled(context)
        val prefs = context.getSharedPreferences(WidgetConfigStore.PREFS_NAME, android.content.Context.MODE_PRIVATE)
        // A missing key falls back to ALL_FRIENDS. A stored name that is not a WidgetType constant
        // makes valueOf throw IllegalArgumentException, which the catch turns into Result.Error.
        val savedType =
            WidgetType.valueOf(prefs.getString(WidgetConfigStore.KEY_WIDGET_TYPE, WidgetType.ALL_FRIENDS.name) ?: WidgetType.ALL_FRIENDS.name)

        // The configured type mirrors the home screen state; other widgets only get cleared when nothing is installed
        val updated = socialLocalDataSource.observeWidgets().first().map { widget ->
            when {
                // For example, if the saved type is MOMENTS and nothing is on the home screen,
                // MOMENTS gets isInstalled = false and any other installed widget is cleared in
                // the else branch.
                widget.type == savedType -> widget.copy(isInstalled = isInstalled)
                widget.type == WidgetType.ALL_FRIENDS && isInstalled && savedType == WidgetType.FAVORITES -> widget
                isInstalled -> widget
                !widget.isInstalled -> widget
                else -> widget.copy(isInstalled = false)
            }
        }
        socialLocalDataSource.saveWidgets(updated)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Error(ApiErrorParser.parse(e), e)
    }

    /**
     * Picks the noun form from the last two digits. 21 gives the first form (21 % 10 == 1 and 21 %
     * 100 is not 11). 23 gives the second form. 12 and 25 fall through to the third form.
     */
    private fun friendLabel(count: Int): String = when {
        count % 10 == 1 && count % 100 != 11 -> "друг"
        count % 10 in 2..4 && count % 100 !in 12..14 -> "друга"
        else -> "друзей"
    }

}
