package com.valbeto.libraries.appcoredatabase.cursortracker

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * feedId is the primary key, so each feed keeps at most one cursor row.
 */
@Entity(tableName = "cursor_info")
data class CursorInfoEntity(
    @PrimaryKey
    val feedId: Long,
    val previousCursor: String?,
    val nextCursor: String?,
    val isEndReached: Boolean,
    val isStartReached: Boolean
)
