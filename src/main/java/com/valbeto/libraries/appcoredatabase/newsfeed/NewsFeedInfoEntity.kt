package com.valbeto.libraries.appcoredatabase.newsfeed

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(
    tableName = "news_feed_info",
    indices = [
        Index(value = ["storyId"], unique = true),
    ],
)
/**
 * The unique index on storyId rejects a second row with the same story, though SQLite allows many
 * rows whose storyId is null.
 */
public data class NewsFeedInfoEntity(
    val id: String,
    val type: String,
    val data: String,
    val storyId: String?,
    val minAppVersion: Long,
    val slug: String?,
    val tag: String?,
) {
    // DO NOT MODIFY
    @PrimaryKey(autoGenerate = true)
    var autoId: Long = 0
}
