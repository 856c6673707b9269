/*
 * Reads the stored feed cursor row through the boundary callback's local data source; the result
 * is nullable, so callers must handle a missing row.
 */
package app.feed2

import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity
import kotlinx.coroutines.CoroutineScope

class CursorInfoLoader(
    private val feedEventDeeplinkUseCase: FeedBoundaryCallback,
) {
    suspend operator fun invoke(scope: CoroutineScope): CursorInfoEntity? {
        // cursor rows are kept under feed id -1
        return feedEventDeeplinkUseCase.feedLocalDataSource.cursorInfoDao.getCursorInfoByFeedId(
            -1L,
        )
    }
}
