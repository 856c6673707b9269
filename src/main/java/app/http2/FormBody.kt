/*
 * Serializes parallel lists of already-encoded names and values as name=value pairs joined by &.
 * One routine handles both writing and measuring: contentLength runs it into a scratch buffer and
 * keeps the size, while writeTo runs it into the sink's buffer.
 */
package app.http2

import app.http2.util.toImmutableList
import app.http2.util.toMediaType
import app.io.Buffer
import app.io.BufferedSink

class FormBody(encodedNames: ArrayList<String>, encodedValues: ArrayList<String>) : MediaRemovalTask() {
    @JvmField
    val encodedNames = encodedNames.toImmutableList()
    @JvmField
    val encodedValues = encodedValues.toImmutableList()

    override fun contentType() = CONTENT_TYPE

    override fun contentLength() = writeOrCountBytes(null, true)

    override fun writeTo(sink: BufferedSink) {
        writeOrCountBytes(sink, false)
    }

    /**
     * Only the counting path returns a size, and writing returns 0. For example, a=1 and b=2
     * produce "a=1&b=2", which is 7 bytes. Values must be at least as many as names, because the
     * names' indices index both lists.
     */
    fun writeOrCountBytes(sink: BufferedSink?, countBytes: Boolean): Long {
        var byteCount = 0L
        val buffer = if (countBytes) Buffer() else sink!!.buffer()

        for (i in encodedNames.indices) {
            if (i > 0) buffer.writeByte('&'.code)
            buffer.writeUtf8(encodedNames[i])
            buffer.writeByte('='.code)
            buffer.writeUtf8(encodedValues[i])
        }

        if (countBytes) {
            byteCount = buffer.size
            // Clearing the buffer drops the bytes that were written only for measurement.
            buffer.clear()
        }

        return byteCount
    }

    companion object {
        @JvmField
        val CONTENT_TYPE = "application/x-www-form-urlencoded".toMediaType()
    }
}
