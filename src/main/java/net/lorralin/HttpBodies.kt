package net.lorralin

import aws.smithy.kotlin.runtime.http.HttpBody
import io.ReadChannel
import streams.ByteStream

// Request bodies are the served smithy runtime's HTTP bodies.
typealias BytesBody = HttpBody.Bytes

typealias SourceBody = HttpBody.SourceContent

typealias ChannelBody = HttpBody.ChannelContent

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

    override fun bytes(): ByteArray = (body as BytesBody).bytes()
}

/**
 * A byte stream over a channel-backed HTTP body.
 */
class ChannelStream(@JvmField val body: HttpBody) : aws.smithy.kotlin.runtime.content.ByteStream.ChannelStream() {
    override val contentLength: Long? = body.contentLength
    override val isOneShot: Boolean = body.isOneShot

    override fun readFrom(): ReadChannel = (body as ChannelBody).readFrom()
}
