/*
 * Runs DbReportBuilder.buildReport as a suspend use case on the given dispatcher; it takes no
 * input and returns the report text.
 */
package feedback.reporter

import kotlinx.coroutines.CoroutineDispatcher
import app.usecase.SuspendUseCase

class FeedbackReportTask(
    private val feedbackLocalDataSource: DbReportBuilder,
    coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, String>(coroutineDispatcher, 1) {
    override suspend fun doExecute(params: Unit): String = feedbackLocalDataSource.buildReport()
}
