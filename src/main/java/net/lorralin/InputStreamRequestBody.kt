package net.lorralin

import io.Source
import streams.ByteStream
import streams.SourceStream

/**
 * Reads a [SourceStream] and sends its contents with no data transformation.
 */
class InputStreamRequestBody(
  val stream: SourceStream,
) : SourceBody(),
  RequestBody {
  override fun byteStream(): ByteStream = stream
  /**
   * Length and one-shot flag are taken from the stream once, at construction.
   */
  override val contentLength = stream.contentLength()
  override val isOneShot = stream.isOneShot()
  /**
   * Each call asks the stream for a source; one-shot streams may not allow a second read.
   */
  override fun readFrom(): Source = stream.readFrom()
}
