/*
 * Does the reverse of SinkAdapter: it presents an okio Sink as a StreamSink, unwrapping each
 * StreamBuffer's okio buffer and passing flush and close through.
 */
package app.io.bridge

import okio.Sink
import streams.StreamBuffer
import streams.StreamSink

internal class SinkForwarder(private val delegate: Sink) : StreamSink {
    override fun write(source: StreamBuffer, byteCount: Long) {
        delegate.write(source.buffer, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun close() {
        delegate.close()
    }
}
