/*
 * Decodes a KYC detail response into a status, a StatusMessage and KycDetailData; none has a
 * default, so each key is required.
 */
package com.valbeto.features.kyc.data.datasource.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
internal data class KycDetailResponseDTO(
    val status: String,
    val message: StatusMessage,
    val data: KycDetailData,
)
