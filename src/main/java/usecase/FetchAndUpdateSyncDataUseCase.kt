/*
 * Reads the reporter id, fetches that reporter's config and stores its reporterType; failures
 * other than cancellation are logged and swallowed.
 */
package usecase

import app.feed2.FeedRepository
import app.logging.Logger
import kotlinx.coroutines.CancellationException

/** Fetches the reporter's config (GET /api/1.0/reporter/config/{userId}) and keeps its reporter type. */
class FetchAndUpdateSyncDataUseCase(private val feedRepository: FeedRepository) {
    suspend fun execute() {
        // With no stored id, returns without making a network call.
        val reporterId = feedRepository.encryptedCredentialLocalDataSource.getReporterId() ?: return
        try {
            val config = feedRepository.feedRemoteDataSource.api.getReporterConfig(reporterId).data
            feedRepository.newsFeedPreferenceStorage.reporterType = config.reporterType
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not logged as an error.
            throw e
        } catch (e: Exception) {
            Logger.logError("news_feed_exception", "reporter config ${e.message}", e)
        }
    }
}
