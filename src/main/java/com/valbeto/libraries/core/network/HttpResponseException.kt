/*
 * Wraps a serializable error DTO so it can be thrown as an exception.
 */
package com.valbeto.libraries.core.network

import kotlinx.serialization.Serializable

@Serializable
data class HttpResponseException(val error: HttpResponseErrorDto) : Exception()
