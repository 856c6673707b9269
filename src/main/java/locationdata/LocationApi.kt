/*
 * Retrofit interface that fetches article locations with a suspending GET on the reporter
 * locations path.
 */
package locationdata

import com.valbeto.libraries.location.data.remote.ArticleLocationResponseDto
import retrofit2.http.GET

interface LocationApi {
    @GET("/api/1.0/reporter/locations")
    suspend fun fetchLocations(): ArticleLocationResponseDto
}
