/*
 * Serializable record of msisdn, name and reporterId, all three plain String fields.
 */
package com.valbeto.features.login.domain

import kotlinx.serialization.Serializable

@Serializable
data class UserLoginData(
    val msisdn: String,
    val name: String,
    val reporterId: String,
)
