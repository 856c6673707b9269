/*
 * Serializable feed page with a required cursor, an optional kycStatus that defaults to null, and
 * items kept as raw JSON objects.
 */
package com.valbeto.features.feed.data

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class FeedData(
    val cursor: String,
    val kycStatus: String? = null,
    val items: List<JsonObject>,
) : HttpResponseData
