/*
 * Builds the app's data layer by hand from the DI modules' provider functions, wired to a local
 * VelbeRiaServerStub and TelegramBotApiStub, so repository tests run the real Retrofit, Room and
 * DataStore code. Construction starts both servers and publishes their URLs as system properties
 * before any client is built. signUp stores a session that the shared OkHttp client's
 * AuthInterceptor then attaches to later calls. Each instance owns its servers and database, which
 * close() releases.
 */
package com.velberia

import android.content.Context
import com.velberia.core.network.AuthInterceptor
import com.velberia.data.local.FeedLocalDataSource
import com.velberia.data.local.RoomCacheDataSource
import com.velberia.data.local.TokenDataStore
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.remote.dto.RegisterRequestDto
import com.velberia.data.storage.ImageCacheManager
import com.velberia.data.storage.PostImageResolver
import com.velberia.data.storage.WidgetRoomCacheManager
import com.velberia.data.telegram.TelegramStorageService
import com.velberia.di.DatabaseModule
import com.velberia.di.NetworkModule
import com.velberia.di.TelegramModule
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.TelegramBotApiStub
import stubs.VelbeRiaServerStub

/** Posts a moment with [caption] through the upload endpoint; the stand-in keeps the image's bytes as they come. */
suspend fun VelbeRiaApi.postMoment(caption: String) =
    upload(MultipartBody.Part.createFormData("image", "a.jpg", byteArrayOf(1, 2).toRequestBody()), caption.toRequestBody()).post

/** The app's data singletons, built as the checked-in Dagger component builds them, against the two stand-ins. */
class StandInGraph(val context: Context) {
    private val server = VelbeRiaServerStub()
    private val telegramServer = TelegramBotApiStub()
    /**
     * Kotlin runs this block and the property initializers in declaration order, so the URLs and
     * the Telegram cache directory are set before the clients and TelegramStorageService below are
     * created.
     */
    init {
        System.setProperty("velberia.baseUrl", server.start())
        System.setProperty("velberia.telegramBaseUrl", telegramServer.start())
        TelegramStorageService.init(context.cacheDir)
    }
    val tokenDataStore = TokenDataStore(context)
    /**
     * One client, carrying the AuthInterceptor over tokenDataStore, serves both the app API and
     * TelegramStorageService, so both send the session that signUp saves.
     */
    private val okHttpClient = NetworkModule.provideOkHttpClient(AuthInterceptor(tokenDataStore), NetworkModule.provideLoggingInterceptor())
    val api = NetworkModule.provideVelbeRiaApi(NetworkModule.provideFakeVelbeRiaApi(), okHttpClient)
    val db = DatabaseModule.provideDatabase(context)
    val telegram = TelegramStorageService(TelegramModule.provideTelegramBotApi(TelegramModule.provideTelegramOkHttpClient()),
        okHttpClient, DatabaseModule.provideImageCacheDao(db))
    /**
     * The image cache DAO comes from the same database as the one TelegramStorageService received,
     * so both work on one table.
     */
    private val imageCacheManager = ImageCacheManager(DatabaseModule.provideImageCacheDao(db), telegram)
    val postImageResolver = PostImageResolver(imageCacheManager)
    val feedLocalDataSource = FeedLocalDataSource(DatabaseModule.provideFeedDao(db), postImageResolver)
    val roomCacheDataSource = with(DatabaseModule) {
        RoomCacheDataSource(provideUserCacheDao(db), provideCommentDao(db), provideWidgetCacheDao(db), provideSyncMetadataDao(db),
            provideSubscriptionDao(db), provideNotificationCacheDao(db), provideAppStatsCacheDao(db))
    }
    val widgetRoomCacheManager = WidgetRoomCacheManager(roomCacheDataSource, imageCacheManager)

    /** Registers on the stand-in and keeps the session as the app does; returns it. */
    suspend fun signUp(username: String, email: String = "$username@test.example") =
        api.register(RegisterRequestDto(username, email, "secret1")).toDomain().also { tokenDataStore.saveSession(it.token, it.user) }

    /**
     * Closes the database first, then stops both servers; tests must call it once per instance.
     */
    fun close() {
        db.close()
        server.shutdown()
        telegramServer.shutdown()
    }
}
