/*
 * Carries source, phone number and OTP id for the OTP verification deep link, each named by a
 * template placeholder.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * msisdn and otpId have no defaults, so both must be given on construction and in decoded input.
 */
@Serializable
data class OtpVerificationDeeplinkData(
    @Required val source: String = "LoginFragment",
    val msisdn: String,
    val otpId: Long
) : DeepLinkableData<OtpVerificationDeeplinkData>() {

    override fun getUrlTemplate(): String {
        return "dbapp://otpverification/?source={source}&msisdn={msisdn}&otpId={otpId}"
    }

    override fun getSerializer(): KSerializer<*> = OtpVerificationDeeplinkData.serializer()
}
