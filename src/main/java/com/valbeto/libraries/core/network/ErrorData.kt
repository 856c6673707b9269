package com.valbeto.libraries.core.network

import kotlinx.serialization.Serializable

/** The error body the backend sends with a failed call: its code and a message to show. */
@Serializable
data class ErrorData(
    val code: String? = null,
    val message: String? = null,
)
