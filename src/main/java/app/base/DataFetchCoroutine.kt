/*
 * Returns the first value emitted by the encrypted storage data store's flow, passed through
 * IndexedFlowAdapter with index 9.
 */
package app.base

import app.preferences.IndexedFlowAdapter
import kotlinx.coroutines.flow.first

internal class DataFetchCoroutine(private val application: BaseApplication) {
    suspend operator fun invoke(): Any? {
        val storage = application.coreComponent.encryptedStorage()
        return IndexedFlowAdapter(storage.dataStore.data, 9).first()
    }
}
