/*
 * Presents a StreamSource as an okio Source, wrapping the destination Buffer in a StreamBuffer on
 * each read and returning the delegate's count unchanged.
 */
package app.io.bridge

import okio.Buffer
import okio.Source
import okio.Timeout
import streams.StreamBuffer
import streams.StreamSource

internal class SourceAdapter(private val delegate: StreamSource) : Source {
    override fun read(
        sink: Buffer,
        byteCount: Long,
    ): Long {
        return delegate.read(StreamBuffer(sink), byteCount)
    }

    /**
     * Timeout.NONE imposes no deadline on reads.
     */
    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {
        delegate.close()
    }
}
