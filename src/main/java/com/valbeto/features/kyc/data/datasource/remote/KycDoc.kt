package com.valbeto.features.kyc.data.datasource.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key is "document"; renaming the property `type` leaves the wire format unchanged.
 */
@Serializable
internal data class KycDoc(
    @SerialName("document")
    val type: String,
    val file: String,
)
