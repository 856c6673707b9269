/*
 * Holds the post tag deep link's source and optional selectedId, each matched by name to a
 * template placeholder, plus the generated serializer.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PostTagDeeplinkData(val source: String, val selectedId: Long? = null) :
    DeepLinkableData<PostTagDeeplinkData>() {
    override fun getUrlTemplate(): String {
        return "dbapp://post/tag/?source={source}&selectedId={selectedId}"
    }

    /**
     * serializer() is the companion function the kotlinx.serialization plugin generates for this
     * class.
     */
    override fun getSerializer(): KSerializer<PostTagDeeplinkData> {
        return serializer()
    }
}
