/*
 * Serializable request body; every field defaults to null, so any subset can be sent.
 */
package com.valbeto.libraries.core.authentication.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthApiRequestDTO(
    val authToken: String? = null,
    val refreshToken: String? = null,
    val reporterId: String? =null
)
