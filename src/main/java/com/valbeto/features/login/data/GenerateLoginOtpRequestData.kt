/*
 * Serializable request body holding only a phone number, for generating a login OTP.
 */
package com.valbeto.features.login.data

import kotlinx.serialization.Serializable

@Serializable
data class GenerateLoginOtpRequestData(
    val phoneNumber: String,
)
