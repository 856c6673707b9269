/*
 * Logout response payload; logout defaults to false when the field is missing.
 */
package com.valbeto.libraries.logout.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class LogoutData(
    val logout: Boolean = false
) : HttpResponseData
