package api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's push calls. */
interface INotificationService {
    // Body: FCMTokenInfo as JSON
    @POST("api/1.0/reporter/fcm-token")
    suspend fun updateToken(@Body body: RequestBody): Response<ResponseBody>
}
