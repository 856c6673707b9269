/*
 * Serializable KYC status in which only status is required; color and the "feedback" key may be
 * absent and then default to null.
 */
package com.valbeto.features.kyc.data.datasource.remote

import color.StatusColor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KycStatus(
    val status: String,
    val color: StatusColor? = null,
    @SerialName("feedback")
    val message: String? = null,
)
