package net.lorralin

import streams.ByteStream

/**
 * Represents a request body in the form of a byte array.
 */
class ByteArrayRequestBody(val stream: ByteArrayStream) :
  BytesBody(),
  RequestBody {
  override fun byteStream(): ByteStream = stream
  /**
   * Assumes the stream's body is a BytesBody; any other body type throws here.
   */
  override fun bytes(): ByteArray = (stream.body as BytesBody).bytes()
  /**
   * Read once at construction, so later changes to the stream's length are not seen.
   */
  override val contentLength: Long? = stream.contentLength
}
