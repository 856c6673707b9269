/*
 * Removes pinned content, counts how many of the given row ids were really inserted, and saves the
 * cursor entity. For example, ids [5, -1, 7] count as 2 added, so the result is true. The result
 * is false only when no id is zero or above.
 */
package app.feed2

import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity

class CountCursorsCoroutine(
  private val localDataSource: FeedLocalDataSource,
  private val cursorIds: List<Long>,
  private val entity: CursorInfoEntity,
) {
  suspend fun run(): Boolean {
    localDataSource.newsFeedInfoDao.deletePinnedContent()
    val itemsAddedNow = localDataSource.newsFeedInfoDao.countAddedRecords(cursorIds)

    // Negative row ids mark records that were not added.
    val itemsAdded = itemsAddedNow.count { it >= 0 }

    localDataSource.cursorInfoDao.insertOverwrite(entity)

    return itemsAdded > 0
  }
}
