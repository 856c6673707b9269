/*
 * Carries only a source value for the onboarding deep link, filling the single placeholder in its
 * template.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class OnBoardingDeeplinkData(
    @Required val source: String = "onBoardingController"
) : DeepLinkableData<OnBoardingDeeplinkData>() {

    override fun getUrlTemplate(): String {
        return "dbapp://onboarding/?source={source}"
    }

    override fun getSerializer(): KSerializer<*> {
        return OnBoardingDeeplinkData.serializer()
    }
}
