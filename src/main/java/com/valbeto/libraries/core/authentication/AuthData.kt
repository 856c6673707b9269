/*
 * Holds the three nullable authentication values as one immutable value.
 */
package com.valbeto.libraries.core.authentication

data class AuthData(
    val authToken: String?,
    val refreshToken: String?,
    val userId: String?,
)
