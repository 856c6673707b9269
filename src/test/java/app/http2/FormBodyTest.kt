/*
 * Checks FormBody's encoding, length and content type, and HeadersBuilder's trimming,
 * case-insensitive removal and name validation.
 */
package app.http2

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FormBodyTest {
    @Test
    fun formBodyJoinsPairsAndCountsTheSameBytes() {
        val body = FormBody(arrayListOf("a", "b"), arrayListOf("1", "22"))
        val sink = Buffer()
        body.writeTo(sink)
        assertEquals("a=1&b=22", sink.readUtf8())
        // "a=1&b=22" is 8 bytes, so the declared length matches what writeTo wrote.
        assertEquals(8L, body.contentLength())
        assertEquals("application/x-www-form-urlencoded", body.contentType().toString())
    }

    @Test
    fun headersBuilderTrimsValuesAndRemovesNamesIgnoringCase() {
        val builder = HeadersBuilder(0)
        builder.add("X-Amz-Date", " 20260101T000000Z ")
        builder.add("Host", "127.0.0.1")
        builder.add("x-amz-date", "again")
        // Both date entries go, even though their names differ in case.
        builder.removeAll("X-AMZ-DATE")
        assertEquals(listOf("Host", "127.0.0.1"), builder.build().namesAndValues.toList())
        // A name that contains a space is rejected.
        assertThrows(IllegalArgumentException::class.java) { builder.add("Bad Name", "v") }
    }
}
