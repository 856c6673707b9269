/*
 * Serializable login result that implements HttpResponseData and carries the user's name and ids,
 * auth and refresh tokens, and nested AwsData.
 */
package com.valbeto.features.login.data

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tokens are read from the JSON keys "at" and "rt". msisdn and displayName fall back to null
 * when absent; every other field must be present.
 */
@Serializable
data class LoggedInUserData(
    val msisdn: String? = null,
    val name: String,
    val displayName: String? = null,
    val reporterId: String,
    @SerialName("at") val authToken: String,
    @SerialName("rt") val refreshToken: String,
    val channelId: String,
    val awsData: AwsData,
    val reporterType: String,
) : HttpResponseData
