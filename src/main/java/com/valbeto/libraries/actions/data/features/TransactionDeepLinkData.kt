/*
 * Supplies the transaction history link's template and serializer; referrerName is its only
 * argument.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/** Opens the transaction history; referrerName says which screen sent the user there. */
@Serializable
data class TransactionDeepLinkData(
    @Required val referrerName: String = "Wallet Screen",
) : DeepLinkableData<TransactionDeepLinkData>() {
    override fun getUrlTemplate(): String = "dbapp://wallet/transaction/?referrerName={referrerName}"

    override fun getSerializer(): KSerializer<*> = serializer()
}
