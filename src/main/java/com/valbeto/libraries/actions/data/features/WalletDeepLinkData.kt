/*
 * Supplies the wallet link's template and serializer. Because source is @Required, even its
 * default is encoded, and decoding demands the key.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/** Opens the wallet; source says which screen sent the user there. */
@Serializable
data class WalletDeepLinkData(
    @Required val source: String = "Feed",
) : DeepLinkableData<WalletDeepLinkData>() {
    override fun getUrlTemplate(): String = "dbapp://wallet/?source={source}"

    override fun getSerializer(): KSerializer<*> = serializer()
}
