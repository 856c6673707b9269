/*
 * Provides edit blocks that each write login values into the DataStore preferences they are
 * handed. They take effect only when run inside an edit call.
 */
package app.login.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit blocks for the login preference store. The reporter's name goes under REPORTER_ID, which
 * GetReporterInfoUseCase reads as the name; the reporter id under REPORTER_JANBER_ID, whose
 * presence is the logged-in state (PreferenceFlowMapper).
 */
class SetNamePrefAction(private val name: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[LoginPreferenceStorage.REPORTER_ID] = name
    }
}

class SetMobilePrefAction(private val mobile: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[LoginPreferenceKeys.MOBILE] = mobile
    }
}

class SetReporterIdPrefAction(private val reporterId: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[LoginPreferenceStorage.REPORTER_JANBER_ID] = reporterId
        // Both writes happen in one edit block, so DataStore commits the id and the logged-in flag
        // together.
        preferences[LoginPreferenceKeys.IS_LOGGED_IN] = true
    }
}
