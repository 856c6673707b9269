/*
 * Resend reply envelope, with status text, a status message and ResendData holding the otpId.
 */
package com.valbeto.features.login.data

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class ResendOtpResponseDto(
  val status: String,
  val message: StatusMessage,
  val data: ResendData
)
