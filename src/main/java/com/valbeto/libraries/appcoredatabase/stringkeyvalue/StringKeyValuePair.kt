/*
 * Room table of string pairs whose key column is the primary key.
 */
package com.valbeto.libraries.appcoredatabase.stringkeyvalue

import androidx.room.Entity

@Entity(primaryKeys = ["key"])
data class StringKeyValuePair(@JvmField val key: String, @JvmField val value: String)
