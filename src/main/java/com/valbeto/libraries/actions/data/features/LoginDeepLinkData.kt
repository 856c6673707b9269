/*
 * Serializable login deep link with a single source placeholder in its URL template.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LoginDeepLinkData(
    val source: String = "LoginController",
) : DeepLinkableData<LoginDeepLinkData>() {
    override fun getUrlTemplate(): String = "dbapp://login/?source={source}"

    override fun getSerializer(): KSerializer<LoginDeepLinkData> = serializer()
}
