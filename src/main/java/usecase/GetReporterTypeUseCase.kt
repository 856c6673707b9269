/*
 * Decides whether the signed-in reporter is new or existing from the reporter id kept in login
 * preferences, reading it on the injected dispatcher.
 */
package usecase

import app.login.data.LoginPreferenceDataSource
import com.valbeto.libraries.core.stringer.ReporterType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** A reporter whose id the server gave at login is EXISTING; without one the reporter is NEW. */
class GetReporterTypeUseCase(private val loginPreference: LoginPreferenceDataSource, private val dispatcher: CoroutineDispatcher) {
    suspend fun getReporterType(): ReporterType = withContext(dispatcher) {
        // An empty stored id counts the same as none, so it also gives NEW.
        if (loginPreference.getReporterId().isNullOrEmpty()) ReporterType.NEW else ReporterType.EXISTING
    }
}
