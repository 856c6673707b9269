/*
 * Defines sink and source contracts that move bytes through a wrapper around an okio Buffer; both
 * are Closeable.
 */
package streams

import java.io.Closeable

/**
 * The buffer the stream sinks and sources move bytes through, backed by an okio buffer.
 */
class StreamBuffer(@JvmField val buffer: okio.Buffer)

/**
 * Receives bytes taken from a [StreamBuffer].
 */
interface StreamSink : Closeable {
    fun write(source: StreamBuffer, byteCount: Long)
    fun flush()
}

/**
 * Supplies bytes into a [StreamBuffer]; read returns -1 at the end.
 */
interface StreamSource : Closeable {
    fun read(sink: StreamBuffer, byteCount: Long): Long
}
