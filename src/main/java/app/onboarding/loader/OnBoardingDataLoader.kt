package app.onboarding.loader

import app.preferences.EncryptedStorage
import app.preferences.IndexedFlowAdapter
import kotlinx.coroutines.flow.first as n

/**
 * Reads go through the DataStore's data flow, so the result reflects the latest persisted
 * preferences at call time.
 */
class OnBoardingDataLoader(
    private val preferenceStorage: EncryptedStorage,
) {
    /**
     * Suspendable. Loads a value from the persistent preference store through the mapped data flow.
     */
    suspend fun load() = IndexedFlowAdapter(preferenceStorage.dataStore.data, 9).n()
}
