/*
 * Deep link data whose URI template is passed in through completeUris instead of being fixed.
 */
package com.valbeto.libraries.actions.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ImplicitUriDeepLinkData (
    @Transient val completeUris: String = "",
    val source: String,
) : DeepLinkableData<ImplicitUriDeepLinkData> () {

    override fun getSerializer(): KSerializer<ImplicitUriDeepLinkData> = ImplicitUriDeepLinkData.serializer()

    override fun getUriTemplate(): String = completeUris
}
