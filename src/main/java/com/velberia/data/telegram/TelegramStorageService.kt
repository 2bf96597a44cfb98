package com.velberia.data.telegram

import com.velberia.BuildConfig
import com.velberia.core.database.dao.ImageCacheDao
import com.velberia.core.database.entity.ImageCacheEntity
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads images to a Telegram bot channel and keeps a local cache keyed by
 * Telegram's file_id.
 */
@Singleton
class TelegramStorageService @Inject constructor(
    private val telegramBotApi: TelegramBotApi,
    private val okHttpClient: OkHttpClient,
    private val imageCacheDao: ImageCacheDao
) {

    fun isConfigured(): Boolean =
        BuildConfig.USE_TELEGRAM_STORAGE &&
            BuildConfig.TELEGRAM_BOT_TOKEN.isNotBlank() &&
            BuildConfig.TELEGRAM_CHANNEL_ID.isNotBlank()

    /** Uploads a local image file and returns the Telegram file_id (or a local id when not configured). */
    suspend fun uploadPhoto(file: File, caption: String): String {
        if (!isConfigured()) return cacheLocalFallback(file)
        val botToken = BuildConfig.TELEGRAM_BOT_TOKEN

        val chatIdBody = BuildConfig.TELEGRAM_CHANNEL_ID.toRequestBody("text/plain".toMediaTypeOrNull())
        val photoPart = MultipartBody.Part.createFormData(
            name = "photo",
            filename = file.name,
            body = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        )
        // Telegram limits photo captions to 1024 characters, so longer captions are cut off.
        val captionBody = caption.take(1024).toRequestBody("text/plain".toMediaTypeOrNull())

        val response = telegramBotApi.sendPhoto(botToken, chatIdBody, photoPart, captionBody)
        // Telegram returns the same photo in several sizes, and only the widest one's file_id is
        // kept.
        val largestPhoto = response.result?.photo?.maxByOrNull { it.width }
        // This throws IllegalStateException before anything is cached.
        val fileId = largestPhoto?.fileId
            ?: error("Telegram did not return file_id")
        val remoteUrl = resolveRemoteUrl(fileId)
        cacheFile(fileId, file, remoteUrl)
        return fileId
    }

    /** Resolves a Telegram-hosted file_id to its public download URL. */
    suspend fun resolveRemoteUrl(fileId: String): String? {
        // Local ids have no Telegram copy, so downloadToCache can only serve them from the cache
        // row.
        if (!isConfigured() || fileId.startsWith(LOCAL_PREFIX)) return null
        val botToken = BuildConfig.TELEGRAM_BOT_TOKEN
        val fileInfo = telegramBotApi.getFile(botToken, fileId).result ?: return null
        return fileInfo.filePath?.let { baseUrl() + "file/bot$botToken/$it" }
    }

    /** Downloads a Telegram file_id to the local cache (or returns the cache hit). */
    suspend fun downloadToCache(fileId: String, remoteUrl: String? = null): File? {
        // If the row exists but its file was deleted, the file is downloaded again and the row is
        // replaced.
        imageCacheDao.getByFileId(fileId)?.let { cached ->
            val file = File(cached.localPath)
            if (file.exists()) return file
        }

        val downloadUrl = remoteUrl
            ?: resolveRemoteUrl(fileId)
            ?: return null

        val request = Request.Builder().url(downloadUrl).build()
        val response = okHttpClient.newCall(request).execute()
        // On a non-2xx response nothing is written and no row is stored; the response is closed.
        if (!response.isSuccessful) return null.also { response.close() }
        val bytes = response.body?.bytes() ?: return null

        val target = buildCacheFile(fileId)
        target.parentFile?.mkdirs()
        target.writeBytes(bytes)
        imageCacheDao.upsert(
            ImageCacheEntity(
                telegramFileId = fileId,
                localPath = target.absolutePath,
                remoteUrl = downloadUrl
            )
        )
        return target
    }

    private suspend fun cacheLocalFallback(file: File): String {
        // The LOCAL_PREFIX marks ids that were never uploaded, and resolveRemoteUrl returns null
        // for them.
        val fileId = LOCAL_PREFIX + UUID.randomUUID()
        cacheFile(fileId, file, remoteUrl = null)
        return fileId
    }

    private suspend fun cacheFile(fileId: String, source: File, remoteUrl: String?) {
        val target = buildCacheFile(fileId)
        target.parentFile?.mkdirs()
        // Overwriting lets a repeated file_id replace the earlier cached copy.
        source.copyTo(target, overwrite = true)
        imageCacheDao.upsert(
            ImageCacheEntity(
                telegramFileId = fileId,
                localPath = target.absolutePath,
                remoteUrl = remoteUrl
            )
        )
    }

    private fun buildCacheFile(fileId: String): File {
        // Any character outside A-Za-z0-9._- becomes "_", so a file_id like "Ab/c+d" is stored as
        // "Ab_c_d.jpg" under CACHE_ROOT.
        val safeFileName = fileId.replace(Regex("[^A-Za-z0-9._-]"), "_")
        return File(CACHE_ROOT, "$safeFileName.jpg")
    }

    companion object {
        const val LOCAL_PREFIX = "local_"

        /** The Telegram Bot API; the system property velberia.telegramBaseUrl points it elsewhere (README). */
        fun baseUrl(): String = System.getProperty("velberia.telegramBaseUrl") ?: "https://api.telegram.org/"
        /** Set by [init]; must be called before any caching takes place. */
        lateinit var CACHE_ROOT: File
            private set

        /**
         * This must run before any cache write, because reading CACHE_ROOT earlier throws
         * UninitializedPropertyAccessException.
         */
        fun init(cacheDir: File) {
            CACHE_ROOT = File(cacheDir, "velberia_images").apply { mkdirs() }
        }
    }
}
