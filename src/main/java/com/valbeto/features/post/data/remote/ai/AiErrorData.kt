/*
 * Error body whose optional message defaults to null when absent.
 */
package com.valbeto.features.post.data.remote.ai

import kotlinx.serialization.Serializable

@Serializable
data class AiErrorData(
    val message: String? = null,
)
