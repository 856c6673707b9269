/*
 * Declares the single POST call that ends the reporter's session on the server.
 */
package session

import com.valbeto.libraries.logout.data.remote.LogoutResponseDto
import retrofit2.http.POST

interface LogoutApi {
    @POST("/api/1.0/reporter/logout")
    suspend fun logout(): LogoutResponseDto
}
