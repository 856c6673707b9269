/*
 * Checks that DeeplinkEncoder fills a data class's link template with all its properties,
 * including defaults and nulls written as text, and that DeeplinkArgsLazy rebuilds the same data
 * from a Bundle of string arguments.
 */
package app.encoding

import K3.DeeplinkArgsLazy
import android.app.Application
import android.os.Bundle
import com.valbeto.libraries.actions.data.knit.LoginControllerDeepLinkData
import com.valbeto.libraries.actions.data.features.ProfileDeepLinkData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's own Application class is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeeplinkEncoderTest {

    @Test
    fun templateIsFilledWithEveryPropertyDefaultsAndNullsIncluded() {
        val link = DeeplinkEncoder.encode(LoginControllerDeepLinkData("feed"))
        assertEquals("dbapp://logincontroller/?source=feed&skippable=false&loginMessage=null", link.uri.toString())
        // A subclass naming its template getUrlTemplate() is filled the same way.
        assertEquals("dbapp://profile/?source=menu", DeeplinkEncoder.encode(ProfileDeepLinkData("menu")).uri.toString())
    }

    @Test
    fun screenArgumentsFromTheLinkReadBackIntoItsData() {
        // The nav graph puts the link's query values into the arguments as strings.
        val link = DeeplinkEncoder.encode(LoginControllerDeepLinkData("feed", true, null)).uri
        val arguments = Bundle().apply {
            // Every value is stored as a string, so the lazy must convert the strings back to the
            // property types, including the text null for loginMessage.
            for (name in link.queryParameterNames) putString(name, link.getQueryParameter(name))
        }
        // The lambda supplies the Bundle when data is first read.
        val data by DeeplinkArgsLazy(LoginControllerDeepLinkData::class) { arguments }
        assertEquals(LoginControllerDeepLinkData("feed", true, null), data)
    }
}
