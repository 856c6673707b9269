/*
 * Streaming request body that returns its ChannelStream, takes the length and one-shot flag from
 * it once at construction, and reads from its body.
 */
package net.lorralin

import io.ReadChannel
import streams.ByteStream

/**
 * Represents a request body in the streaming form.
 */
class StreamRequestBody(val stream: ChannelStream) :
  ChannelBody(),
  RequestBody {
  override fun byteStream(): ByteStream = stream
  override val contentLength: Long? = stream.contentLength
  override val isOneShot: Boolean = stream.isOneShot
  /**
   * Throws ClassCastException if the stream's body is not a ChannelBody.
   */
  override fun readFrom(): ReadChannel = (stream.body as ChannelBody).readFrom()
}
