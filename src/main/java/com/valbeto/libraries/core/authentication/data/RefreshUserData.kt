/*
 * Serializable user payload nested in AuthApiResponseDTO and typed as HttpResponseData.
 */
package com.valbeto.libraries.core.authentication.data

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only msisdn may be missing; the tokens are read from the JSON keys at and rt.
 */
@Serializable
data class RefreshUserData(
    val msisdn: String? =null,
    val name: String,
    val reporterId: String,
    @SerialName("at") val authToken: String,
    @SerialName("rt") val refreshToken: String,
    val channelId: String,
    val awsData: AwsData,
    val reporterType: String
): HttpResponseData
