package com.velberia.data.storage

import com.velberia.core.database.dao.ImageCacheDao
import com.velberia.core.database.entity.ImageCacheEntity
import com.velberia.data.telegram.TelegramStorageService
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImageCacheManager @Inject constructor(
    private val imageCacheDao: ImageCacheDao,
    private val telegramStorageService: TelegramStorageService
) {
    companion object {
        const val LOCAL_PREFIX = "local_"
        private const val TG_FILE_PREFIX = "tg://file/"

        /**
         * Reading this before init throws UninitializedPropertyAccessException, and the private
         * setter means only init assigns it.
         */
        lateinit var CACHE_ROOT: File
            private set

        fun init(cacheDir: File) {
            CACHE_ROOT = File(cacheDir, "velberia_images").also { it.mkdirs() }
        }
    }

    // Prefers the explicit id; otherwise takes it from a "tg://file/" URL.
    fun extractTelegramFileId(telegramFileId: String?, url: String): String? {
        if (!telegramFileId.isNullOrBlank()) return telegramFileId
        if (url.startsWith(TG_FILE_PREFIX)) return url.removePrefix(TG_FILE_PREFIX)
        return null
    }

    // Order: cached local file, cached or resolved remote URL, then the fallback URL.
    suspend fun resolveDisplayUrl(
        telegramFileId: String?,
        fallbackUrl: String
    ): String {
        val fileId = extractTelegramFileId(telegramFileId, fallbackUrl)
        if (fileId.isNullOrBlank()) {
            return fallbackUrl
        }

        val cached = imageCacheDao.getByFileId(fileId)
        if (cached != null) {
            val file = File(cached.localPath)
            // A row whose file was deleted falls through to the remote branch instead of returning
            // a dead path.
            if (file.exists()) return file.toURI().toString()
        }

        val remote = cached?.remoteUrl ?: telegramStorageService.resolveRemoteUrl(fileId)
        if (!remote.isNullOrBlank()) return remote

        return cached?.let { File(it.localPath).takeIf(File::exists)?.toURI()?.toString() }
            ?: fallbackUrl
    }

    // Downloads the image into the cache if needed and returns a local URI when possible.
    suspend fun ensureCached(
        telegramFileId: String?,
        fallbackUrl: String
    ): String {
        val fileId = extractTelegramFileId(telegramFileId, fallbackUrl) ?: return fallbackUrl

        val cached = imageCacheDao.getByFileId(fileId)
        if (cached != null && File(cached.localPath).exists()) {
            return File(cached.localPath).toURI().toString()
        }

        // Passes the row's stored remote URL, or null when no row exists.
        val downloaded = telegramStorageService.downloadToCache(
            fileId,
            cached?.remoteUrl
        )

        if (downloaded != null && downloaded.exists()) {
            return downloaded.toURI().toString()
        }

        // The extracted id goes in as the explicit id, so resolveDisplayUrl skips URL parsing and
        // looks it up directly.
        return resolveDisplayUrl(fileId, fallbackUrl)
    }

    suspend fun getLocalFile(telegramFileId: String?): File? {
        if (telegramFileId.isNullOrBlank()) return null
        val cached = imageCacheDao.getByFileId(telegramFileId) ?: return null
        return File(cached.localPath).takeIf(File::exists)
    }

    suspend fun prefetchPosts(telegramFileIds: List<String>) {
        // distinct() makes each id get one lookup and at most one download per call.
        telegramFileIds.distinct().forEach { fileId ->
            if (fileId.isBlank()) return@forEach
            val cached = imageCacheDao.getByFileId(fileId)
            if (cached != null && File(cached.localPath).exists()) return@forEach
            // The returned file is ignored, and downloads run one after another in the caller's
            // coroutine.
            telegramStorageService.downloadToCache(fileId, cached?.remoteUrl)
        }
    }
}
