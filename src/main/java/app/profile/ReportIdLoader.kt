/*
 * Looks up the report id and, when one is present, launches ReportDetailLoader for it as its own
 * coroutine in the view model's scope.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import extensions.getOrNull

class ReportIdLoader(private val viewModel: ReporterViewModel) {
    suspend fun run() {
        val result = viewModel.reportIdUseCase.executeSafely(Unit).getOrNull()
        result?.id?.let { id ->
            viewModel.viewModelScope.launch { ReportDetailLoader(viewModel, id).run() }
        }
    }
}
