/*
 * Decodes a transaction's kind from JSON; type, subtype and text are required, and color defaults
 * to null.
 */
package com.valbeto.features.wallet.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
internal data class TransactionTypeDTO(
    val type: String,
    val subtype: String,
    val text: String,
    val color: String? = null,
) : HttpResponseData
