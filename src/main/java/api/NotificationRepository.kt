/*
 * Uploads the device's push token to the backend. from() builds a Retrofit service whose OkHttp
 * client adds the stored access token to every request, and updateToken() posts the token info
 * through that service as JSON.
 */
package api

import android.app.Application
import android.content.Context
import app.prefs.DeviceInfoProvider
import com.valbeto.notification.model.FCMTokenInfo
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

/** Sends the device's push token to the backend. */
class NotificationRepository(private val notificationApi: INotificationService) {

    /** True when the server took the token. */
    internal suspend fun updateToken(tokenInfo: FCMTokenInfo): Boolean {
        val body = Json.encodeToString(FCMTokenInfo.serializer(), tokenInfo).toRequestBody("application/json".toMediaType())
        // Only the status code counts: a 2xx gives true and any other status gives false. A
        // network failure is thrown rather than returned as false.
        return notificationApi.updateToken(body).isSuccessful
    }

    companion object {
        /**
         * The service on the backend the app is pointed at (reporter.backend.url, as ServiceFactory
         * reads it), signed with the stored access token in the header the backend reads.
         */
        fun from(context: Context): NotificationRepository {
            val credentials = DeviceInfoProvider(context.applicationContext as Application)
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The token is read again for each request, so a token stored after from() is
                // still sent. With no token stored, the request goes out without the header.
                credentials.authToken?.let { request.header("at", it) }
                chain.proceed(request.build())
            }.build()
            // No converter is added, so the service can only take and return raw OkHttp bodies,
            // which is why updateToken() builds its own RequestBody.
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("reporter.backend.url") ?: "https://prod.backend.example")
                .client(client)
                .build()
            return NotificationRepository(retrofit.create(INotificationService::class.java))
        }
    }
}
