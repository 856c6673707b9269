/*
 * Serializable response envelope pairing reporter config data with a status string and a
 * StatusMessage.
 */
package com.valbeto.features.feed.data

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class ReporterConfigApiDTO(
    val `data`: ReporterConfigDataDTO,
    val status: String,
    val message: StatusMessage
)
