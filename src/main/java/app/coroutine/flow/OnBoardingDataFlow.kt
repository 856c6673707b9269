/*
 * Reads one String from the encrypted preference DataStore by wrapping its data flow in
 * IndexedFlowAdapter with index 9 and taking the first emission.
 */
package app.coroutine.flow

import app.preferences.EncryptedStorage
import app.preferences.IndexedFlowAdapter
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

class OnBoardingDataFlow(
    private val onBoardingPreferenceStorage: EncryptedStorage,
    defaultCoroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, String>(defaultCoroutineDispatcher) {

    override suspend fun doExecute(parameters: Unit): String {
        // first suspends for one value, and the String cast throws ClassCastException otherwise.
        return IndexedFlowAdapter(onBoardingPreferenceStorage.dataStore.data, 9).first() as String
    }
}
