/*
 * Binds each domain repository interface to its data-layer implementation in the app-wide Hilt
 * singleton component, so anything that injects an interface gets the matching Impl class. Dagger
 * generates all of the wiring from the abstract @Binds methods, so nothing in this class runs at
 * app time. Each implementation must have an injectable constructor for its binding to resolve.
 */
package com.velberia.di

import com.velberia.data.repository.AuthRepositoryImpl
import com.velberia.data.repository.EditorRepositoryImpl
import com.velberia.data.repository.FeedRepositoryImpl
import com.velberia.data.repository.FriendsRepositoryImpl
import com.velberia.data.repository.NotificationsRepositoryImpl
import com.velberia.data.repository.ProfileRepositoryImpl
import com.velberia.data.repository.UploadRepositoryImpl
import com.velberia.data.repository.UserProfileRepositoryImpl
import com.velberia.data.repository.WidgetsRepositoryImpl
import com.velberia.domain.repository.AuthRepository
import com.velberia.domain.repository.EditorRepository
import com.velberia.domain.repository.FeedRepository
import com.velberia.domain.repository.FriendsRepository
import com.velberia.domain.repository.NotificationsRepository
import com.velberia.domain.repository.ProfileRepository
import com.velberia.domain.repository.UploadRepository
import com.velberia.domain.repository.UserProfileRepository
import com.velberia.domain.repository.WidgetsRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {

    @Binds @Singleton
    abstract fun bindFeedRepository(impl: FeedRepositoryImpl): FeedRepository

    @Binds @Singleton
    abstract fun bindUploadRepository(impl: UploadRepositoryImpl): UploadRepository

    @Binds @Singleton
    abstract fun bindFriendsRepository(impl: FriendsRepositoryImpl): FriendsRepository

    @Binds @Singleton
    abstract fun bindNotificationsRepository(impl: NotificationsRepositoryImpl): NotificationsRepository

    @Binds @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds @Singleton
    abstract fun bindWidgetsRepository(impl: WidgetsRepositoryImpl): WidgetsRepository

    @Binds @Singleton
    abstract fun bindProfileRepository(impl: ProfileRepositoryImpl): ProfileRepository

    @Binds @Singleton
    abstract fun bindUserProfileRepository(impl: UserProfileRepositoryImpl): UserProfileRepository

    @Binds @Singleton
    abstract fun bindEditorRepository(impl: EditorRepositoryImpl): EditorRepository
}
