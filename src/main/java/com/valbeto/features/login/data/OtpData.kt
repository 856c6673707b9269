/*
 * Serializable payload that carries a single numeric otpId and implements HttpResponseData.
 */
package com.valbeto.features.login.data

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class OtpData(
    val otpId: Long,
) : HttpResponseData
