/*
 * Writes feed entries and the paging cursor to the transient database through its DAOs. It also
 * offers a TransactionRunner, so callers can group several of these writes into one Room
 * transaction. saveFeedItems and saveFeedItemsAndChecksum make the same insertAll call.
 */
package app.feed2

import androidx.room.withTransaction
import app.dateformat.DateFormatter
import com.valbeto.libraries.appcoredatabase.TransientDatabase
import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoDao
import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity
import newsfeed.database.NewsFeedInfoDao

/** The feed rows and their paging cursor, kept in the transient database for offline reading. */
class FeedLocalDataSource(
    database: TransientDatabase,
    val displayDateFormatter: DateFormatter,
) {
    val newsFeedInfoDao: NewsFeedInfoDao = database.getNewsFeedDao()
    val cursorInfoDao: CursorInfoDao = database.getCursorDao()
    val transactionRunner = TransactionRunner(database)

    suspend fun saveFeedItems(entries: List<NewsFeedInfoEntity>) {
        newsFeedInfoDao.insertAll(entries)
    }

    // Rows already stored (same storyId) are kept as they are.
    suspend fun saveFeedItemsAndChecksum(entries: List<NewsFeedInfoEntity>) {
        newsFeedInfoDao.insertAll(entries)
    }

    suspend fun saveCursorInfo(cursorInfo: CursorInfoEntity) {
        cursorInfoDao.insertOverwrite(cursorInfo)
    }

    class TransactionRunner(private val database: TransientDatabase) {
        /**
         * withTransaction runs the block inside one Room transaction, which is committed if the
         * block returns and rolled back if it throws. The block's result is returned.
         */
        suspend fun <R> runInTransaction(block: suspend () -> R): R = database.withTransaction(block)
    }
}
