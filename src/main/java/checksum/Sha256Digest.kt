/*
 * A Digest adapter over the SHA-256 MessageDigest; digest() returns 32 bytes and resets for reuse,
 * and 64 is SHA-256's block size.
 */
package checksum

import java.security.MessageDigest

class Sha256Digest() : Digest {
    private val digest = MessageDigest.getInstance("SHA-256")

    override fun digest(): ByteArray = digest.digest()

    override fun update(offset: Int, length: Int, input: ByteArray) {
        digest.update(input, offset, length)
    }

    override fun getBlockSize(): Int = 64
}
