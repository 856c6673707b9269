/*
 * Declares the storage operations for feed rows: bulk insert, full or per-story deletion, and a
 * paged read.
 */
package newsfeed.database

import androidx.paging.DataSource
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity

/** The stored feed rows, in the order they were received. */
interface NewsFeedInfoDao {
    /** Adds the rows; a row whose storyId is already stored is skipped (-1 in the result). */
    suspend fun insertAll(entries: List<NewsFeedInfoEntity>): List<Long>

    suspend fun deleteAll()

    suspend fun deleteByStoryId(storyId: String)

    /**
     * Returns a factory so paging can create a fresh source each time the data is invalidated.
     */
    fun getNewsFeed(): DataSource.Factory<Int, NewsFeedInfoEntity>
}
