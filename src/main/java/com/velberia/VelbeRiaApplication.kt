package com.velberia

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.velberia.data.presence.OnlinePresenceCoordinator
import com.velberia.data.sync.SyncScheduler
import com.velberia.data.telegram.TelegramStorageService
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Application class with Hilt dependency injection
 * Schedules background sync with WorkManager
 */
@HiltAndroidApp
class VelbeRiaApplication : Hilt_VelbeRiaApplication(), Configuration.Provider {

    @Inject lateinit var syncScheduler: SyncScheduler
    @Inject lateinit var onlinePresenceCoordinator: OnlinePresenceCoordinator
    @Inject lateinit var workerFactory: HiltWorkerFactory

    companion object {
        lateinit var appContext: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so code run later in onCreate can read it; reading appContext before this line
        // throws, since it is lateinit.
        appContext = applicationContext

        // Initialize TelegramStorageService with app cache directory
        TelegramStorageService.init(cacheDir)

        // Schedule periodic background sync
        syncScheduler.schedulePeriodicSync(this)

        // Touch the presence coordinator so it is created at startup
        onlinePresenceCoordinator.toString()
    }

    /**
     * WorkManager Configuration with HiltWorkerFactory for DI in Workers
     */
    override fun getWorkManagerConfiguration(): Configuration {
        // Workers that WorkManager builds get their dependencies from Hilt through this factory.
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }
}
