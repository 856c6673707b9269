/*
 * Stores the given timestamp as the last visit time, which AutoRefreshEnableUseCase reads as its
 * starting point when it works out the wait before the next auto refresh.
 */
package app.feed3

import app.preferences.LocalStorage
import app.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class RefreshTimestampUseCase(
    dispatcher: CoroutineDispatcher,
    private val newsFeedPreferenceStorage: LocalStorage,
) : UseCase<Long>(dispatcher) {

    override suspend fun doExecute(params: Long) {
        saveRefreshTimestamp(params)
    }

    suspend fun saveRefreshTimestamp(timestamp: Long) {
        newsFeedPreferenceStorage.setLastVisitTime(timestamp)
    }
}
