/*
 * Serializable reply to an OTP check, carrying status text, a status message and logged-in user
 * data.
 */
package com.valbeto.features.login.data

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class OtpVerifiedResponseDto(
  val status: String,
  val message: StatusMessage,
  val data: LoggedInUserData,
)
