/*
 * Checks that EncryptedCredentialLocalDataSource writes credentials through a DeviceInfoProvider
 * into an encrypted preferences file and that a separately built provider reads them back. Every
 * source() call builds a new provider and data source, so each read goes through a fresh instance.
 * FakeAndroidKeyStore is installed before each test, ahead of any provider being built.
 */
package app.prefs

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.FakeAndroidKeyStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptedCredentialLocalDataSourceTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * The lambda returns the same provider each time the data source asks for it.
     */
    private fun source() = DeviceInfoProvider(app).let { store -> EncryptedCredentialLocalDataSource { store } }

    @Test
    fun credentialsAreStoredEncryptedAndReadBackByANewStore() {
        source().apply {
            setAuthToken("token-123")
            setRefreshToken("refresh-456")
            setReporterId("R-77")
            setUrlPrefix("YWJj")
        }

        val again = DeviceInfoProvider(app)
        assertEquals("token-123", again.authToken)
        assertEquals("refresh-456", again.refreshToken)
        assertEquals("R-77", source().getReporterId())
        assertEquals("abc", source().getUrlPrefix())

        // The file on disk holds neither the names nor the values in the clear.
        val raw = app.getSharedPreferences(CredentialFile.ENCRYPTED.fileName, Context.MODE_PRIVATE).all
        assertFalse(raw.keys.any { it.contains("reporter_id") })
        assertFalse(raw.values.any { it.toString().contains("R-77") || it.toString().contains("refresh-456") })
    }

    @Test
    fun clearedCredentialsReadAsAbsent() {
        source().apply {
            setReporterId("R-1")
            setFcmToken("fcm")
            // Setting null clears the stored value, so a fresh source reads the reporter id and
            // FCM token as null.
            setReporterId(null)
            setFcmToken(null)
        }
        assertNull(source().getReporterId())
        assertNull(source().getFcmToken())
        assertEquals("", source().getUrlPrefix())
    }
}
