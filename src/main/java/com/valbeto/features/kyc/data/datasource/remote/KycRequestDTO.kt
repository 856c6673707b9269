package com.valbeto.features.kyc.data.datasource.remote

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys; an empty `docs` list is sent as an empty array.
 */
@Serializable
internal data class KycRequestDTO(
    val docs: List<KycDoc>,
    val accountDetails: AccountDetails,
)
