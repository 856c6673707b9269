/*
 * Serializable wrapper that carries only a Long otpId and no other state.
 */
package com.valbeto.features.login.domain

import kotlinx.serialization.Serializable

@Serializable
data class ResendOtpData(
    val otpId: Long
)
