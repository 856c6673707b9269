/*
 * Serializable request body that carries the otpId to resend for.
 */
package com.valbeto.features.login.data

import kotlinx.serialization.Serializable

@Serializable
data class ResendOtpRequestDto(
  val otpId: Long,
)
