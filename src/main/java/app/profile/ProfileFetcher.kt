/*
 * Requests the QR report for the given id and, on success, stores it in profileLiveData. A null
 * result leaves the previous value in place.
 */
package app.profile

import debug.DebugFlags
import logging.Logger2
import app.profile.continuation.ReportRequest
import app.profile.continuation.ReportDetail

class ProfileFetcher(
    private val viewModel: ProfileViewModel,
    private val userId: String,
) {
    suspend fun fetch() {
        val profile = viewModel.generateQrCodeUseCase.executeSafely(ReportRequest(userId)).getOrNull() as ReportDetail?
        if (profile != null) {
            if (DebugFlags.loggers.isNotEmpty()) {
                DebugFlags.logger.tag("ProfileViewModel")
                profile.toString()
                Logger2.log(2)
            }
            viewModel.profileLiveData.value = profile
        }
    }
}
