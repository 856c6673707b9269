/*
 * Carries the same three parameters for an onboarding-controller deep link and gives the
 * DeepLinkableData base its serializer and template. Unlike the login data, it has no no-argument
 * constructor, so source must always be given.
 */
package com.valbeto.libraries.actions.data.knit

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class OnBoardingControllerDeeplinkData(
    val source: String,
    val skippable: Boolean = false,
    val loginMessage: String? = null,
) : DeepLinkableData<OnBoardingControllerDeeplinkData>() {
    override fun getSerializer(): KSerializer<OnBoardingControllerDeeplinkData> =
        serializer()

    override fun deepLinkTemplate(): String =
        "dbapp://onboardingcontroller/?source={source}&skippable={skippable}&loginMessage={loginMessage}"
}
