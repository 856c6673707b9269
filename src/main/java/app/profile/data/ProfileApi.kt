/*
 * Declares the Retrofit endpoints for the reporter's referral and profile, and the serializable
 * shapes of the referral response.
 */
package app.profile.data

import kotlinx.serialization.Serializable
import retrofit2.http.GET

/** The reporter's referral: the link the QR card carries and the places the reporter reports from. */
interface ProfileApi {
    @GET("/api/1.0/reporter/referral")
    suspend fun fetchReferral(): ReferralResponseDto

    @GET("/api/1.0/reporter/profile")
    suspend fun fetchProfile(): com.valbeto.features.profile.data.remote.ReporterProfileResponseDto
}

@Serializable
data class ReferralResponseDto(val status: String, val data: ReferralData)

/**
 * Both fields have defaults, so a response that lacks them still decodes, to a null referralUrl
 * and an empty list.
 */
@Serializable
data class ReferralData(val referralUrl: String? = null, val locations: List<ReferralLocation> = emptyList())

@Serializable
data class ReferralLocation(val locality: String, val state: String)
