/*
 * Room table notification_entity that stores one row per notification id, keyed by a generated
 * autoId.
 */
package com.valbeto.libraries.appcoredatabase.notification

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on id rejects a second row with an id already stored, even though autoId is the
 * primary key.
 */
@Entity(
    tableName = "notification_entity",
    indices = [
        Index(value = ["id"], unique = true)
    ],
)
data class NotificationEntity (
    @JvmField val type: String,
    @JvmField val description: String,
    @JvmField val id: Long,
    @JvmField val clear: Boolean

) {
    // DO NOT MODIFY
    @PrimaryKey(autoGenerate = true)
    @JvmField var autoId: Long = 0
}
