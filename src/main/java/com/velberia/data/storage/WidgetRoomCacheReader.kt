package com.velberia.data.storage

import com.velberia.data.local.RoomCacheDataSource
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Read-only view of the widget's Room cache for the home-screen widget.
 */
@Singleton
class WidgetRoomCacheReader @Inject constructor(
    private val roomCacheDataSource: RoomCacheDataSource
) {
    /** Path of the cached photo, or null when there is no row or its file is gone. */
    suspend fun getCachedBitmapPath(): String? =
        roomCacheDataSource.getWidgetCache()?.imageLocalPath?.takeIf { it.isNotBlank() && File(it).exists() }
}
