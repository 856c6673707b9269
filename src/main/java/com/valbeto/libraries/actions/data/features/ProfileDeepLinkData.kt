/*
 * Describes the profile deep link, whose only value, source, is named like the template's {source}
 * placeholder.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ProfileDeepLinkData(val source: String) : DeepLinkableData<ProfileDeepLinkData>() {
    override fun getUrlTemplate(): String {
        return "dbapp://profile/?source={source}"
    }

    /**
     * Returns the serializer the serialization plugin generates for this class.
     */
    override fun getSerializer(): KSerializer<ProfileDeepLinkData> {
        return serializer()
    }
}
