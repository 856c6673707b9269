package app.coroutine.flow

import app.preferences.EncryptedStorage
import app.preferences.IndexedFlowAdapter
import app.usecase.SuspendUseCase
import ha.CoroutineDispatcher
import ka.n

/**
 * Use case that returns a String read from the onboarding preference store; it runs on the
 * supplied dispatcher.
 */
class OnBoardingDataFlow(
    private val onBoardingPreferenceStorage: EncryptedStorage,
    defaultCoroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, String>(defaultCoroutineDispatcher) {

    override suspend fun doExecute(parameters: Unit): String {
        // Uses index 10, while OnBoardingDataLoader uses 9; each index selects a different value.
        return IndexedFlowAdapter(onBoardingPreferenceStorage.dataStore.data, 10).n()
    }
}
