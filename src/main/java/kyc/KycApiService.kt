/*
 * Both calls share one absolute path: GET for the saved details, POST for a submission. The
 * leading slash makes Retrofit resolve the path from the base URL's host root, dropping any path
 * the base URL has.
 */
package kyc

import com.valbeto.features.kyc.data.datasource.remote.KycDetailResponseDTO
import com.valbeto.features.kyc.data.datasource.remote.KycRequestDTO
import com.valbeto.features.kyc.data.datasource.remote.KycResponseDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The reporter's KYC on the backend: the saved details and state, and a new submission. */
internal interface KycApiService {
    @GET("/api/1.0/reporter/kyc")
    suspend fun getKycDetails(): KycDetailResponseDTO

    @POST("/api/1.0/reporter/kyc")
    suspend fun submitKyc(@Body request: KycRequestDTO): KycResponseDTO
}
