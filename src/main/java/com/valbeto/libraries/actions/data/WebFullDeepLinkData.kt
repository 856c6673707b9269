/*
 * Deep link data for a full web screen, serializable and also implementing WebDeepLinkData.
 */
package com.valbeto.libraries.actions.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class WebFullDeepLinkData(
    val url: String,
    val source: String,
    val showActionBar: Boolean = false,
    val displayName: String? = null
) : DeepLinkableData<WebFullDeepLinkData>(), WebDeepLinkData {

    override fun getSerializer(): KSerializer<WebFullDeepLinkData> = WebFullDeepLinkData.serializer()

    override fun getUriTemplate(): String {
        // The template has one placeholder per property, named after that property, including the
        // defaulted showActionBar and the nullable displayName.
        return "dbapp://web/full/?url={url}&source={source}&showActionBar={showActionBar}&displayName={displayName}"
    }
}
