/*
 * Serializable value pairing a String msisdn with a Long otpId; it has no behavior of its own.
 */
package com.valbeto.features.login.domain

import kotlinx.serialization.Serializable

@Serializable
data class LoginValidationData(
    val msisdn: String,
    val otpId: Long,
)
