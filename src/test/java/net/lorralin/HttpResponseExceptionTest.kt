/*
 * Checks that an HTTP response exception wrapping an I/O failure reports itself retryable and ends
 * its string with the cause's message.
 */
package net.lorralin

import java.io.IOException
import org.junit.Assert.assertTrue
import org.junit.Test

class HttpResponseExceptionTest {
    @Test
    fun responseFailuresAreRetryable() {
        val e = HttpResponseException(IOException("reset"), HttpErrorCode.ProtocolError)
        assertTrue(e.sdkErrorMetadata.isRetryable)
        assertTrue(e.toString().endsWith("reset"))
    }
}
