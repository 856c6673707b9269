/*
 * Records the current time as the feed's last visit.
 */
package app.feed

import app.post.usecase.invoke

class RecordTimestampJob(
    private val viewModel: NewsFeedViewModel,
) {
    suspend operator fun invoke() {
        // Passes epoch milliseconds at the moment the job runs.
        viewModel.newsFeedLastVisitTimeUpdateUseCase(System.currentTimeMillis())
    }
}
