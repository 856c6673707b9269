/*
 * Fetches detail for one report id through the view model's use case and stores a non-null result
 * as qrCodeResponse in uiState; a failed or null result leaves the state unchanged.
 */
package app.profile

import logging.Logger
import extensions.getOrNull
import app.profile.continuation.ReportRequest
import debug.DebugFlags

class ReportDetailLoader(
    private val viewModel: ReporterViewModel,
    private val reportId: String,
) {
    suspend fun run() {
        val result = viewModel.reportDetailUseCase.executeSafely(ReportRequest(reportId)).getOrNull()
        if (result != null) {
            if (DebugFlags.loggers.isNotEmpty()) {
                result.toString()
                Logger.log(2)
            }
            // Requires uiState to already hold a value; copy keeps every other field as it was.
            viewModel.uiState.value = viewModel.uiState.value!!.copy(qrCodeResponse = result)
        }
    }
}
