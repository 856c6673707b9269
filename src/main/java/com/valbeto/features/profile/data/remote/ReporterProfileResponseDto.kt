/*
 * Response envelope pairing a status and message with the reporter profile.
 */
package com.valbeto.features.profile.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class ReporterProfileResponseDto(
  val status: String,
  val data: ReporterProfileData,
  val message: StatusMessage
)
