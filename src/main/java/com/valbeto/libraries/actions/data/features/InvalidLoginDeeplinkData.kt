/*
 * Serializable invalid-login deep link whose URL template has one braced placeholder for each
 * property.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class InvalidLoginDeeplinkData(
    val source: String,
    val title: String,
    val description: String,
) : DeepLinkableData<InvalidLoginDeeplinkData>() {
    /**
     * Unlike the optional fields in other links, title and description have no defaults and cannot
     * be null.
     */
    override fun getUrlTemplate(): String = "dbapp://invalidlogin/?source={source}&title={title}&description={description}"

    override fun getSerializer(): KSerializer<InvalidLoginDeeplinkData> = serializer()
}
