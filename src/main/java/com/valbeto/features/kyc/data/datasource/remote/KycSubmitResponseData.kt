/*
 * Holds the kycStatus string decoded from an HTTP response body.
 */
package com.valbeto.features.kyc.data.datasource.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

/**
 * kycStatus has no default, so a body without it fails decoding.
 */
@Serializable
internal data class KycSubmitResponseData(
    val kycStatus: String,
) : HttpResponseData
