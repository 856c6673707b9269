package com.valbeto.features.kyc.data.datasource.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key is "document"; renaming the property leaves the wire format unchanged.
 */
@Serializable
data class KycDoc(
    @SerialName("document")
    val docType: String,
    @SerialName("file")
    val url: String,
)
