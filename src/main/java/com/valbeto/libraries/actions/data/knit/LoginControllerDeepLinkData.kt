/*
 * Describes the parameters of a login-controller deep link as a serializable data class. It hands
 * its generated serializer and a URL template to the DeepLinkableData base.
 */
package com.valbeto.libraries.actions.data.knit

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LoginControllerDeepLinkData(
    val source: String,
    val skippable: Boolean = false,
    val loginMessage: String? = null,
) : DeepLinkableData<LoginControllerDeepLinkData>() {
    // "source" stays required when deserializing; only direct construction falls back to this value
    constructor() : this("onBoardingController")

    override fun getSerializer(): KSerializer<LoginControllerDeepLinkData> =
        serializer()

    /**
     * Each braced placeholder carries the name of one property: source, skippable and
     * loginMessage.
     */
    override fun deepLinkTemplate(): String =
        "dbapp://logincontroller/?source={source}&skippable={skippable}&loginMessage={loginMessage}"
}
