/*
 * Suspend operations on the feed's cursor rows, so callers run them inside a coroutine; a write
 * replaces an existing row.
 */
package com.valbeto.libraries.appcoredatabase.cursortracker

/** The feed's paging cursor rows (one per feed id). */
interface CursorInfoDao {
    suspend fun insertOverwrite(entity: CursorInfoEntity)

    /**
     * Returns null when no row has this feed id.
     */
    suspend fun getCursorInfoByFeedId(feedId: Long): CursorInfoEntity?

    /** Deletes every row whose next cursor is not [cursor]; [isNullable] says [cursor] is null. */
    suspend fun deleteRecordsExcept(cursor: String?, isNullable: Boolean)
}
