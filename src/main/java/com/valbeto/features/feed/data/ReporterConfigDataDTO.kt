/*
 * Holds a reporter id and type as required strings, so decoding fails if either is absent; it
 * implements HttpResponseData.
 */
package com.valbeto.features.feed.data

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class ReporterConfigDataDTO(
    val reporterId: String,
    val reporterType: String
) : HttpResponseData
