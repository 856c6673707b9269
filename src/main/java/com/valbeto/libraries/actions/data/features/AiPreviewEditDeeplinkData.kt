/*
 * Holds the data for a deep link that opens the AI edit screen for a post, giving its URI template
 * and generated serializer to DeepLinkableData.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AiPreviewEditDeeplinkData(
    val source: String,
    val slug: String,
    val headline: String,
    val description: String,
    val byline: String,
    val comment: String? = null,
): DeepLinkableData<AiPreviewEditDeeplinkData>() {

    /**
     * Each placeholder matches a constructor property name, including the nullable comment.
     */
    override fun pattern(): String {
        return "dbapp://post/ai/edit/?source={source}&slug={slug}&headline={headline}&description={description}&byline={byline}&comment={comment}"
    }

    override fun deepLinkSerializer(): KSerializer<AiPreviewEditDeeplinkData> =
        serializer()
}
