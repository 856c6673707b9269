/*
 * Aliases smithy's ByteStream and adds call-style accessors for its length and its one-shot flag.
 */
package streams

// Request and response payloads are the served smithy runtime's byte streams.
typealias ByteStream = aws.smithy.kotlin.runtime.content.ByteStream

/**
 * A source-backed stream whose length and one-shot flag are read through calls.
 */
abstract class SourceStream : aws.smithy.kotlin.runtime.content.ByteStream.SourceStream() {
    fun contentLength(): Long? = (this as ByteStream).contentLength

    /**
     * Java callers see this method as oneShot().
     */
    @JvmName("oneShot")
    fun isOneShot(): Boolean = (this as ByteStream).isOneShot
}
