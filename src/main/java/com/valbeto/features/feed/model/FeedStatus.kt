/*
 * Serializable status made of three text fields: value, message and colour.
 */
package com.valbeto.features.feed.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedStatus(

    val statusValue: String,
    val message: String,
    val color: String

)
