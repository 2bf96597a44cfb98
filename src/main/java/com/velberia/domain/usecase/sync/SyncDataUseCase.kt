/*
 * Runs a full sync on demand through DataSyncCoordinator. Unlike DataSyncWorker, it lets
 * exceptions from syncAll reach the caller.
 */
package com.velberia.domain.usecase.sync

import com.velberia.data.sync.DataSyncCoordinator
import com.velberia.data.sync.SyncResult
import javax.inject.Inject

class SyncDataUseCase @Inject constructor(
    private val dataSyncCoordinator: DataSyncCoordinator
) {
    suspend operator fun invoke(): SyncResult = dataSyncCoordinator.syncAll()
}
