/*
 * Location payload of the response, a list of LocationDto, usable wherever HttpResponseData is
 * expected.
 */
package com.valbeto.libraries.location.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class LocationData(
    val locations: List<LocationDto>,

    ) : HttpResponseData
