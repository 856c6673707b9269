/*
 * Emits whether the user is logged in, read from the login preference DataStore, and emits again
 * whenever the stored preferences change. The IS_LOGGED_IN key is read as a nullable value, and an
 * unset key maps to false, so it reads as logged out.
 */
package app.feed3

import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceKeys
import app.usecase.FlowUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoginPreferenceFlowUseCase(
    coroutineDispatcher: CoroutineDispatcher,
    private val loginPreferenceDataSource: LoginPreferenceDataSource,
) : FlowUseCase<Unit, Boolean>(coroutineDispatcher) {

    override fun createFlow(parameters: Unit): Flow<Boolean> = loginPreferenceDataSource.loginPreferenceStorage.let {
        with(it) { context.getDataStore }.data
            .map { preferences -> preferences[LoginPreferenceKeys.IS_LOGGED_IN] }
            .map { isLoggedIn -> isLoggedIn ?: false }
    }
}
