/*
 * Retrofit service for two-step uploads: fetch a pre-signed URL, then PUT the file to it.
 */
package upload

import com.valbeto.libraries.uploadservice.data.remote.PreSingnedUrlResponseDto
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface UploadApi {
    /** A storage URL that accepts one file under fileName. */
    @GET("/api/1.0/reporter/upload/presigned-url")
    suspend fun getPreSignedUrl(@Query("fileName") fileName: String): PreSingnedUrlResponseDto

    /** Puts the file to a pre-signed URL (filename is that URL); the storage answers with no body. */
    @PUT
    suspend fun upload(
        @Header("Content-Type") mimeType: String,
        @Url filename: String,
        @Body file: RequestBody,
    ): Response<Unit>
}
