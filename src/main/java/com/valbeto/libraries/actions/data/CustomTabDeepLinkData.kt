/*
 * Holds the url and source for a custom tab deep link, serialized with kotlinx.serialization and
 * matched against a fixed URI template whose placeholders use the property names.
 */
package com.valbeto.libraries.actions.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CustomTabDeepLinkData(
    val url: String,
    val source: String
) : DeepLinkableData<CustomTabDeepLinkData>() {

    override fun getSerializer(): KSerializer<CustomTabDeepLinkData> = CustomTabDeepLinkData.serializer()

    override fun getUriTemplate(): String {
        return "dbapp://web/customtab/?url={url}&source={source}"
    }
}
