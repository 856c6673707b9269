/*
 * Lets an okio Source serve as a StreamSource by reading into the okio buffer held by each
 * StreamBuffer.
 */
package app.io.bridge

import okio.Source
import streams.StreamBuffer
import streams.StreamSource

internal class SourceForwarder(private val delegate: Source) : StreamSource {
    override fun read(sink: StreamBuffer, byteCount: Long): Long {
        return delegate.read(sink.buffer, byteCount)
    }

    override fun close() {
        delegate.close()
    }
}
