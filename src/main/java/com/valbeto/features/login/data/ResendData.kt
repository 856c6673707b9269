/*
 * Payload that carries the otpId from a resend reply and can be used as HttpResponseData.
 */
package com.valbeto.features.login.data

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class ResendData(
  val otpId: Long,
): HttpResponseData
