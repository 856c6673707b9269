/*
 * Serializable OTP response that pairs a status string and a StatusMessage with an OtpData payload
 * holding the otpId.
 */
package com.valbeto.features.login.data

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class GenerateLoginOtpResponseDto(
    val status: String,
    val message: StatusMessage,
    val data: OtpData,
)
