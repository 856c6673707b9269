/*
 * Local names for the smithy HTTP body types, plus two ByteStream adapters over an existing
 * HttpBody: one for bodies held as bytes and one for channel-backed bodies. Each adapter copies
 * the body's length, and for channels its one-shot flag, when it is built.
 */
package net.lorralin

import io.ReadChannel
import streams.ByteStream

// Request bodies are the served smithy runtime's HTTP bodies.
typealias HttpBody = aws.smithy.kotlin.runtime.http.HttpBody

typealias BytesBody = aws.smithy.kotlin.runtime.http.HttpBody.Bytes

typealias SourceBody = aws.smithy.kotlin.runtime.http.HttpBody.SourceContent

typealias ChannelBody = aws.smithy.kotlin.runtime.http.HttpBody.ChannelContent

/**
 * A request body that can hand back the byte stream it was made from.
 */
interface RequestBody {
    fun byteStream(): ByteStream
}

/**
 * A byte stream over an HTTP body already held in memory.
 */
class ByteArrayStream(@JvmField val body: HttpBody) : aws.smithy.kotlin.runtime.content.ByteStream.Buffer() {
    override val contentLength: Long? = body.contentLength

    /**
     * Works only when the body is a Bytes body; any other kind throws ClassCastException.
     */
    override fun bytes(): ByteArray = (body as BytesBody).bytes()
}

/**
 * A byte stream over a channel-backed HTTP body.
 */
class ChannelStream(@JvmField val body: HttpBody) : aws.smithy.kotlin.runtime.content.ByteStream.ChannelStream() {
    override val contentLength: Long? = body.contentLength
    override val isOneShot: Boolean = body.isOneShot

    /**
     * Needs a ChannelContent body, otherwise it throws ClassCastException; a one-shot body can be
     * read only once.
     */
    override fun readFrom(): ReadChannel = (body as ChannelBody).readFrom()
}

typealias HttpHeaders = aws.smithy.kotlin.runtime.http.Headers

typealias HttpStatus = aws.smithy.kotlin.runtime.http.HttpStatusCode
