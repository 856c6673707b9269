/*
 * Stores a Long in the app's default preferences DataStore by applying
 * SetLatestInAppUpdateTimeAction inside one edit call. doExecute is the SuspendUseCase entry point
 * and only hands its parameter to saveValue, which performs the edit.
 */
package app.home.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.preferences.SetLatestInAppUpdateTimeAction
import app.storage.AppStorageHolder
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class HomeLocalSettingsStore(
    private val homeLocalDataSource: AppStorageHolder,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Long, Unit>(dispatcher) {

    override suspend fun doExecute(params: Long): Unit = saveValue(params)

    private suspend fun saveValue(value: Long) {
        homeLocalDataSource.appDefaultSharedStorage.dataStore
            .edit(
                SetLatestInAppUpdateTimeAction(value, null) as suspend (MutablePreferences) -> Unit,
            )
    }
}
