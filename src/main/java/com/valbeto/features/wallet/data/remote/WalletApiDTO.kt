/*
 * Decodes the wallet response envelope: status, StatusMessage and WalletDataDTO payload, each one
 * required.
 */
package com.valbeto.features.wallet.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
internal data class WalletApiDTO(
    val status: String,
    val message: StatusMessage,
    val data: WalletDataDTO,
)
