/*
 * Supplies the home feed link's template and serializer, and builds a view intent for that link
 * through DeeplinkEncoder.
 */
package com.valbeto.libraries.actions.data.features

import android.content.Intent
import com.valbeto.libraries.actions.data.DeepLinkableData
import encoding.DeeplinkEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/** Opens the home feed from the empty transaction history, where earning starts. */
@Serializable
data class TransactionHomeDeepLinkData(
    @Required val source: String = "Transaction Screen",
) : DeepLinkableData<TransactionHomeDeepLinkData>() {
    override fun getUrlTemplate(): String = "dbapp://feed/?source={source}"

    override fun getSerializer(): KSerializer<*> = serializer()

    // A view intent for the link; the app's own filter for dbapp:// links takes it.
    val toDeepLinkIntent: Intent?
        get() = Intent(Intent.ACTION_VIEW, DeeplinkEncoder.encode(this).uri)
}
