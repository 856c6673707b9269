package app.feed

import com.valbeto.libraries.core.login.ReporterInfo
import kotlinx.coroutines.flow.first
import preferences.PreferenceFlow
import results.getOrNull

/**
 * Helper class responsible for deferred tracking of existing logins.
 * 
 * Responsibilities:
 * - Deferred tracking of existing logins
 * - Profile telemetry tracking for existing users
 */
class ExistingLoginTracker(
    private val viewModel: NewsFeedViewModel,
) {
    /**
     * Tracks existing login if not already tracked.
     * 
     * This method:
     * 1. Fetches current reporter info from the reporter info use case
     * 2. Publishes it via pendingRefreshSignal
     * 3. Reads from the stored preferences whether the login has already been tracked
     * 4. If not tracked, logs the existing login with the profile telemetry
     * 5. Marks as tracked via profileTelemetryTriggeredMarkUseCase
     */
    suspend fun track() {
        // A failed or null lookup returns early, so nothing is published or tracked for signed-out
        // users.
        val reporterInfo: ReporterInfo = viewModel.reporterInfoUseCase.executeSafely(Unit).getOrNull() ?: return
        // Published before the tracked check, so observers get the reporter even when tracking is
        // skipped.
        viewModel.pendingRefreshSignal.value = reporterInfo

        val preferenceStore = viewModel.profileTelemetryTriggeredFetchUseCase.preferenceStore
        val data = preferenceStore.dataStore(preferenceStore.context).data
        // Only the first emitted value is read, so later preference changes do not matter here.
        if (!PreferenceFlow(data, 10).first()) {
            viewModel.profileTelemetry.logExistingLogin(
                userName = reporterInfo.userName,
                reporterId = reporterInfo.reporterId,
                channelId = reporterInfo.channelId,
            )
            // Marked only after logging, so a crash in between logs again next time rather than
            // never.
            viewModel.profileTelemetryTriggeredMarkUseCase.executeSafely(true)
        }
    }
}
