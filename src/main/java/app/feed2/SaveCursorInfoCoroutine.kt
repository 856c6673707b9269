/*
 * Saves a cursor record for a feed key through an overwriting insert.
 */
package app.feed2

import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity

class SaveCursorInfoCoroutine(
  private val feedKey: String?,
  private val cursor: String?,
  private val boundary: FeedBoundaryCallback,
) {
  suspend fun run() {
    // The two booleans record whether the cursor and the feed key are null.
    val cursorInfoEntity =
      CursorInfoEntity(
        -1L,
        feedKey,
        cursor,
        cursor == null,
        feedKey == null,
      )
    boundary.feedLocalDataSource.cursorInfoDao.insertOverwrite(cursorInfoEntity)
  }
}
