/*
 * Reads one string entry from the login DataStore per call and returns null when that key was
 * never written.
 */
package app.login.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LoginPreferenceDataSource(val loginPreferenceStorage: LoginPreferenceStorage) {
    /**
     * first() takes the current snapshot and then cancels collection, so later writes are not
     * seen.
     */
    suspend fun getReporterId(): String? =
        with(loginPreferenceStorage) { context.getDataStore }.data
            .map { preferences ->
                preferences[LoginPreferenceStorage.REPORTER_ID]
            }
            .first()

    suspend fun getLoginStatus(): String? =
        with(loginPreferenceStorage) { context.getDataStore }.data
            .map { preferences ->
                preferences[LoginPreferenceStorage.REPORTER_JANBER_ID]
            }
            .first()
}
