/*
 * Serializable create-post deep link whose URL template has one braced placeholder for each
 * property.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CreatePostDeeplinkData(
    val source: String,
    val articleId: String? = null,
) : DeepLinkableData<CreatePostDeeplinkData>() {
    /**
     * The articleId placeholder stays in the template even when articleId keeps its null default.
     */
    override fun getUrlTemplate(): String = "dbapp://post/create/?source={source}&articleId={articleId}"

    override fun getSerializer(): KSerializer<CreatePostDeeplinkData> = serializer()
}
