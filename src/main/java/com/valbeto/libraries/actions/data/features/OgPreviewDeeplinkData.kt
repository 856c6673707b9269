/*
 * Holds the values for a post preview deep link, pairing a URL template whose placeholders match
 * the property names with the generated serializer for those properties.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class OgPreviewDeeplinkData(
    val source: String,
    val slug:String,
    val headline:String,
    val description:String,
    val comment: String? = null,
) : DeepLinkableData<OgPreviewDeeplinkData>() {

    override fun getUrlTemplate(): String {
        // Each {name} placeholder matches a property name, including the nullable comment.
        return "dbapp://post/ai/og/?source={source}&slug={slug}&headline={headline}&description={description}&comment={comment}"
    }

    override fun getSerializer(): KSerializer<*> = OgPreviewDeeplinkData.serializer()
        
}
