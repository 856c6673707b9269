/*
 * Uploads a real PNG to the BackendStandIn through a presigned URL, then sends two pushes whose
 * img points at that backend. The first names a path that doesn't exist, and the second names the
 * uploaded file. The second notification must gain a big picture, while the first must still be
 * posted and never gain one. use closes the backend when the test ends, whether or not it passes.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.valbeto.notification.service.DBMessagingService
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.BackendStandIn
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** A push's image comes from the stand-in through the app's loader; a missing one leaves the notification without it. */
@RunWith(RobolectricTestRunner::class)
class PushImageFromStandInTest {
    @Test
    fun aPushShowsItsStandInImageAndAMissingOneStaysWithout() = BackendStandIn().use { backend ->
        testing.PushSingletons.reset()
        // The token from signIn authorises the presigned-URL request.
        val token = backend.signIn()
        // The response gives both the URL to PUT the file to and the path the backend serves it
        // under.
        val data = backend.call("GET", "/api/1.0/reporter/upload/presigned-url?fileName=news.png", token = token).getJSONObject("data")
        (URL(data.getString("url")).openConnection() as HttpURLConnection).apply {
            requestMethod = "PUT"; doOutput = true; setRequestProperty("Content-Type", "image/png")
            // Writes an 8×8 bitmap as PNG; the quality of 100 is ignored for PNG.
            outputStream.use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Reading responseCode sends the request, and the check stops the test if the upload
            // was refused.
            check(responseCode == 200)
        }
        val manager = shadowOf(AppStart.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Looks notifications up by title, so the checks don't depend on the order they were
        // posted in.
        fun posted(title: String) = manager.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title }
        val service = Robolectric.setupService(DBMessagingService::class.java)
        fun push(id: String, title: String, image: String) = service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("jsonData" to
            JSONObject().put("ntid", id).put("title", title).put("desc", "d").put("img", image).put("link", JSONObject().put("url", "dbapp://feed")).put("layoutType", 2).put("minAppVer", 0).toString())).build())

        // The push with the missing image must still produce a notification, so a failed load
        // doesn't hold back the posting.
        push("i-1", "Lost", backend.url + "/uploads/media/none.png")
        assertTrue(AppStart.waitFor { posted("Lost") != null })
        push("i-2", "Photo", backend.url + "/uploads/" + data.getString("path"))
        // The picture is added after the notification first appears, so the wait is for the
        // picture itself.
        assertTrue(AppStart.waitFor { posted("Photo")?.extras?.get(Notification.EXTRA_PICTURE) != null })
        assertNotNull(posted("Photo")!!.extras.get(Notification.EXTRA_PICTURE))
        // The failed load (404, then its one retry) leaves the first one as it was shown: no picture.
        AppStart.settle(2.0)
        // Runs any main-looper posts left from the failed load before the last check.
        shadowOf(Looper.getMainLooper()).idle()
        // Checked only after the retry has had time, so any late update that added a picture would
        // show here.
        assertNull(posted("Lost")!!.extras.get(Notification.EXTRA_PICTURE))
    }
}
