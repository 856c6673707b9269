/*
 * Answers once whether a reporter is logged in. It runs the login DataStore's preferences through
 * PreferenceFlowMapper variant 0 and takes the first result, which is a Boolean typed as Any?.
 */
package app.login.data

import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class ReadLoginPreferenceUseCase(
    dispatcher: CoroutineDispatcher,
    val loginPreferenceDataSource: LoginPreferenceDataSource,
) : SuspendUseCase<Unit, Any?>(dispatcher) {
    override suspend fun doExecute(parameters: Unit): Any? {
        val preferences = with(loginPreferenceDataSource.loginPreferenceStorage) { context.getDataStore.data }
        // Maps the stored preferences to whether a logged-in reporter is present
        return flow<Any?> { preferences.collect(PreferenceFlowMapper(this, 0)) }.first()
    }
}
