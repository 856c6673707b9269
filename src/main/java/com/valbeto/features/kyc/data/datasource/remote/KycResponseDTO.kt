/*
 * Decodes the response to a KYC submission; status, message and data have no defaults, so each key
 * must be present.
 */
package com.valbeto.features.kyc.data.datasource.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
internal data class KycResponseDTO(
    val status: String,
    val message: StatusMessage,
    val data: KycSubmitResponseData,
)
