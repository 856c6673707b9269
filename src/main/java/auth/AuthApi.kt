/*
 * Retrofit interface for the token refresh call. @Tag attaches the TokenType to the OkHttp
 * request, so code handling that request can read it.
 */
package auth

import auth.token.TokenType
import com.valbeto.libraries.core.authentication.data.AuthApiRequestDTO
import com.valbeto.libraries.core.authentication.data.AuthApiResponseDTO
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface AuthApi {
    @POST("/api/1.0/reporter/authenticate/refresh-token")
    suspend fun refreshAccessToken(@Body request: AuthApiRequestDTO, @Tag tokenType: TokenType): AuthApiResponseDTO
}
