/*
 * Serializable title and description, both nullable and defaulting to null when absent.
 */
package com.valbeto.libraries.core.network

import kotlinx.serialization.Serializable

@Serializable
data class StatusMessage(
    val title: String?= null,
    val description: String?= null
)
