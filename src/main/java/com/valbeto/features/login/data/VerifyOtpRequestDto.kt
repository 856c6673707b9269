/*
 * Serializable request body that pairs an otpId with the entered code, held as a String so any
 * leading zeros are kept.
 */
package com.valbeto.features.login.data

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpRequestDto(
  val otpId: Long,
  val otp: String
)
