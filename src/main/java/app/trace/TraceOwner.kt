/*
 * Buffers trace bytes until a channel exists; flushPending writes the whole pending buffer and
 * then flushes the channel.
 */
package app.trace

import app.io.Buffer
import app.io.TraceChannel

/** Holds bytes written ahead of their channel; [flushPending] moves them all into it. */
class TraceOwner {
    val pending = Buffer()

    fun flushPending(channel: TraceChannel) {
        channel.write(pending, pending.size)
        channel.flush()
    }
}
