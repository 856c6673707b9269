package com.valbeto.features.kyc.data.datasource.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys (kycDocList goes as "docs"); an empty list is sent as an empty array.
 */
@Serializable
internal data class KycRequestDTO(
    @SerialName("docs")
    val kycDocList: List<KycDoc>,
    val accountDetails: AccountDetails,
)
