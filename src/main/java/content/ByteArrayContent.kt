/*
 * Wraps an in-memory array as a ByteStream buffer, and bytes() returns that same array.
 */
package content

import aws.smithy.kotlin.runtime.content.ByteStream

/**
 * A byte stream over an array held in memory; its length is the array's size.
 */
class ByteArrayContent(private val bytes: ByteArray) : ByteStream.Buffer() {
    override val contentLength: Long = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes
}
