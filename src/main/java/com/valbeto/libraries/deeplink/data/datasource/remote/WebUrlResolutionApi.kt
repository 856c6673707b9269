/*
 * A Retrofit service with one suspend call that posts a web url resolution request and returns the
 * parsed response.
 */
package com.valbeto.libraries.deeplink.data.datasource.remote

import retrofit2.http.Body
import retrofit2.http.POST

/** The server that knows which app screen shows a page of the web site. */
internal interface WebUrlResolutionApi {
    @POST("/api/1.0/deeplink/resolve")
    suspend fun resolve(@Body request: WebUrlResolutionRequestDTO): WebUrlResolutionResponseDTO
}
