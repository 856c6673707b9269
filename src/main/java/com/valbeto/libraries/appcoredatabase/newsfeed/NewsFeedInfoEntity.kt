/*
 * Room table news_feed_info whose rows can also be converted with kotlinx.serialization.
 */
package com.valbeto.libraries.appcoredatabase.newsfeed

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * The unique index rejects two rows with the same storyId, but SQLite allows any number of rows
 * with a null storyId.
 */
@Serializable
@Entity(
    tableName = "news_feed_info",
    indices = [
        Index(value = ["storyId"], unique = true),
    ],
)
/**
 * autoId is declared in the body, so equals, hashCode and copy ignore it, and its zero default
 * lets Room generate the key.
 */
public data class NewsFeedInfoEntity(
    @JvmField val id: String,
    @JvmField val type: String,
    @JvmField val data: String,
    @JvmField val storyId: String?,
    @JvmField val minAppVersion: Long,
    @JvmField val slug: String?,
    @JvmField val tag: String?,
) {
    // DO NOT MODIFY
    @PrimaryKey(autoGenerate = true)
    @JvmField var autoId: Long = 0
}
