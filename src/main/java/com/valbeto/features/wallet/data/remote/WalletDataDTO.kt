/*
 * Decodes a user's wallet data, keeping earnings as raw JsonElement values of any JSON shape.
 */
package com.valbeto.features.wallet.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class WalletDataDTO(
    val userId: String,
    val earnings: List<JsonElement>,
) : HttpResponseData
