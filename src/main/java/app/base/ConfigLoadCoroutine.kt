/*
 * Returns the first value of the login preference data store's flow, passed through
 * IndexedFlowAdapter with index 29, and suspends until that value arrives.
 */
package app.base

import app.preferences.IndexedFlowAdapter
import kotlinx.coroutines.flow.first

internal class ConfigLoadCoroutine(private val application: BaseApplication) {
    suspend operator fun invoke(): Any? {
        val storage = application.coreComponent.loginPreferenceDataSource().loginPreferenceStorage
        return IndexedFlowAdapter(with(storage) { context.getDataStore }.data, 29).first()
    }
}
