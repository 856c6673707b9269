/*
 * Loads the reporter's name and copies a non-null result into uiState; a null or failed result
 * changes nothing.
 */
package app.profile

import extensions.getOrNull

class ReportTitleLoader(private val viewModel: ReporterViewModel) {
    suspend fun run() {
        val result = viewModel.reportTitleUseCase.executeSafely(Unit).getOrNull()
        if (result != null) viewModel.uiState.value = viewModel.uiState.value!!.copy(reporterName = result)
    }
}
