/*
 * Describes a deep link that opens a partial web view by pairing a URI template with the generated
 * kotlinx serializer for its own fields.
 */
package com.valbeto.libraries.actions.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class WebPartialDeepLinkData(
    val url: String? = null,
    val source: String,
    val showActionBar: Boolean = false,
    val displayName: String?
) : DeepLinkableData<WebPartialDeepLinkData>(), WebDeepLinkData {

    /**
     * Each braced placeholder is named after a property of this class.
     */
    override fun pattern(): String =
        "dbapp://web/partial/?url={url}&source={source}&showActionBar={showActionBar}&displayName={displayName}"


    override fun deepLinkSerializer(): KSerializer<WebPartialDeepLinkData> =
        serializer()
}
