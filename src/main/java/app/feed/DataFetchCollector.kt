/*
 * Logs when a debug logger exists, then suspends until the delete-article flow yields its first
 * value, which it discards.
 */
package app.feed

import debug.DebugFlags
import kotlinx.coroutines.flow.first
import logging.Logger2

class DataFetchCollector(
    private val viewModel: NewsFeedViewModel,
) {
    suspend fun collect() {
        if (DebugFlags.loggers.isNotEmpty()) {
            Logger2.log(3)
        }
        viewModel.deleteArticleUseCase.asFlow(Unit).first()
    }
}
