/*
 * Serializable payload holding a url string and a path string, usable wherever HttpResponseData is
 * expected.
 */
package com.valbeto.libraries.uploadservice.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class PreSingedUrlResponseData(
    val url: String,
    val path: String,
) : HttpResponseData
