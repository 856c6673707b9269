/*
 * Deletes the stored cursor records other than the given cursor, and tells the DAO when that
 * cursor is null.
 */
package app.feed2

class ClearCursorInfoCoroutine(
  private val boundary: FeedBoundaryCallback,
  private val cursor: String?,
) {
  suspend fun run() {
    boundary.feedLocalDataSource.cursorInfoDao.run {
      deleteRecordsExcept(cursor, isNullable = (cursor == null))
    }
  }
}
