/*
 * Presents a StreamSink as an okio Sink, wrapping each okio Buffer in a StreamBuffer and passing
 * flush and close straight through.
 */
package app.io.bridge

import okio.Buffer
import okio.Sink
import okio.Timeout
import streams.StreamBuffer
import streams.StreamSink

internal class SinkAdapter(private val delegate: StreamSink) : Sink {
    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(StreamBuffer(source), byteCount)
    }

    /**
     * Timeout.NONE imposes no deadline on writes.
     */
    override fun timeout(): Timeout = Timeout.NONE

    override fun flush() {
        delegate.flush()
    }

    override fun close() {
        delegate.close()
    }
}
