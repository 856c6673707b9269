/*
 * Serializable holder of msisdn, otpId and otp, with otp kept as a String.
 */
package com.valbeto.features.login.domain

import kotlinx.serialization.Serializable

@Serializable
data class OtpVerificationPostData(
    val msisdn: String,
    val otpId: Long,
    val otp: String,
)
