/*
 * Writes a boolean flag into the encrypted preference DataStore by running a
 * SetProfileTelemetryPrefAction inside DataStore edit. The doExecute override, called through the
 * SuspendUseCase base that receives the dispatcher, and the invoke operator both end in
 * setOnBoardingCompleted.
 */
package app.coroutine.flow

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.preferences.EncryptedStorage
import app.preferences.SetProfileTelemetryPrefAction
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class OnBoardingCompletedWriter(
    private val onBoardingPreferenceStorage: EncryptedStorage,
    defaultCoroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Boolean, Unit>(defaultCoroutineDispatcher) {

    override suspend fun doExecute(parameters: Boolean): Unit {
        return setOnBoardingCompleted(parameters)
    }

    /**
     * Calls setOnBoardingCompleted directly, bypassing the use-case base's execution path.
     */
    suspend operator fun invoke(newValue: Boolean) = setOnBoardingCompleted(newValue)

    /**
     * The unchecked cast types the action as edit's transform lambda, so the warning is
     * suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun setOnBoardingCompleted(newValue: Boolean) {
        // The Java edit block is a suspend lambda object; kotlin sees it only as a Function2.
        onBoardingPreferenceStorage.dataStore.edit (SetProfileTelemetryPrefAction(newValue, null) as suspend (MutablePreferences) -> Unit)
    }
}
