/*
 * Gives TelegramBotApi its own Retrofit instance on a separate OkHttpClient. The client is
 * qualified as "telegram" so it never collides with the main backend client. That client has no
 * auth or logging interceptors and keeps OkHttp's default timeouts. Its base URL comes from
 * TelegramStorageService.
 */
package com.velberia.di

import com.velberia.data.telegram.TelegramBotApi
import com.velberia.data.telegram.TelegramStorageService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object TelegramModule {

    @Provides @Singleton
    @Named("telegram")
    fun provideTelegramOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder().build()

    @Provides @Singleton
    fun provideTelegramBotApi(
        @Named("telegram") client: OkHttpClient
    ): TelegramBotApi =
        Retrofit.Builder()
            .baseUrl(TelegramStorageService.baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TelegramBotApi::class.java)
}
