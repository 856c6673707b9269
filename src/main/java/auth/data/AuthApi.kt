package auth.data

import auth.token.AuthType
import com.valbeto.libraries.core.authentication.data.AuthApiRequestDTO
import com.valbeto.libraries.core.authentication.data.AuthApiResponseDTO
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * The token refresh call. It is tagged AuthType.NONE by its callers, as the access token it
 * replaces may already be rejected.
 */
interface AuthApi {
    @POST("/api/1.0/reporter/authenticate/refresh-token")
    suspend fun refreshAccessToken(
        @Body request: AuthApiRequestDTO,
        @Tag tokenType: AuthType,
    ): AuthApiResponseDTO
}
