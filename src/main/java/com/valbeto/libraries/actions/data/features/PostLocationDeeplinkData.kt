/*
 * Pairs the post location deep link's source and optional selectedId with a URL template whose
 * placeholders use the same names.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PostLocationDeeplinkData(val source: String, val selectedId: Long? = null) :
    DeepLinkableData<PostLocationDeeplinkData>() {
    override fun getUrlTemplate(): String {
        return "dbapp://post/location/?source={source}&selectedId={selectedId}"
    }

    override fun getSerializer(): KSerializer<PostLocationDeeplinkData> {
        return serializer()
    }
}
