/*
 * createFlow maps each snapshot of the default DataStore preferences to the display time.
 * DataStore emits on any change to that store, so the flow can repeat the same time when other
 * keys change.
 */
package home.data

import app.preferences.InAppUpdatePreferenceKeys
import app.storage.AppStorageHolder
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The time the in-app update prompt was last shown (0 when never), from the default shared
 * storage; the flow follows later changes.
 */
class GetLatestInAppUpdateDisplayTimeUseCase(
    private val homeLocalDataSource: AppStorageHolder,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, Long>(dispatcher) {
    // The stored time as it is; asFlow wraps each one in SuccessResult for the update flow.
    override fun createFlow(parameters: Unit): Flow<Any?> =
        homeLocalDataSource.appDefaultSharedStorage.dataStore.data.map {
            // A missing key reads as 0L, so a prompt never shown and a stored 0 look the same.
            it[InAppUpdatePreferenceKeys.LATEST_IN_APP_UPDATE_DISPLAY_TIME] ?: 0L
        }
}
