/*
 * Assembles the HTTP stack for the app's main backend. A logging interceptor and an auth
 * interceptor feed one OkHttpClient, and Retrofit uses that client to build VelbeRiaApi unless the
 * build selects the in-memory fake. All providers are singletons, so the whole app shares one
 * client and one API instance.
 */
package com.velberia.di

import com.google.gson.Gson
import com.velberia.BuildConfig
import com.velberia.core.constants.NetworkConstants
import com.velberia.core.network.AuthInterceptor
import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.remote.fake.FakeVelbeRiaApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // BODY logs full request and response bodies, headers included, in debug builds.
            // Release builds log nothing.
            level = if (BuildConfig.DEBUG)
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE
        }

    /**
     * Interceptors run in the order they are added. The logging interceptor therefore sees each
     * request after AuthInterceptor has changed it, including any headers it adds.
     */
    @Provides @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(NetworkConstants.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(NetworkConstants.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(NetworkConstants.WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    @Provides @Singleton
    fun provideGson(): Gson = Gson()

    @Provides @Singleton
    fun provideFakeVelbeRiaApi(): FakeVelbeRiaApi = FakeVelbeRiaApi()

    /**
     * USE_MOCK_API is fixed at build time. When it is true, every VelbeRiaApi injection gets the
     * shared in-memory fake and this client is never used for it.
     */
    @Provides @Singleton
    fun provideVelbeRiaApi(
        fakeApi: FakeVelbeRiaApi,
        okHttpClient: OkHttpClient
    ): VelbeRiaApi =
        if (BuildConfig.USE_MOCK_API) {
            fakeApi
        } else {
            // A system property named velberia.baseUrl, when set, overrides the build-time
            // BASE_URL. Retrofit requires the resulting URL to end in a slash.
            Retrofit.Builder()
                .baseUrl(System.getProperty("velberia.baseUrl") ?: BuildConfig.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(VelbeRiaApi::class.java)
        }
}
