/*
 * Room table cursor_info that stores the paging cursors and start and end flags for a feed.
 */
package com.valbeto.libraries.appcoredatabase.cursortracker

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because feedId is the primary key, each feed can have only one row.
 */
@Entity(tableName = "cursor_info")
data class CursorInfoEntity(
    @PrimaryKey
    @JvmField val feedId: Long,
    @JvmField val previousCursor: String?,
    @JvmField val nextCursor: String?,
    @JvmField val isEndReached: Boolean,
    @JvmField val isStartReached: Boolean
)
