/*
 * A Digest adapter over the MD5 MessageDigest; digest() returns 16 bytes and resets for reuse, and
 * 64 is MD5's block size.
 */
package checksum

import java.security.MessageDigest

class Md5Digest() : Digest {
    private val digest = MessageDigest.getInstance("MD5")

    override fun digest(): ByteArray = digest.digest()

    override fun update(offset: Int, length: Int, input: ByteArray) {
        digest.update(input, offset, length)
    }

    override fun getBlockSize(): Int = 64
}
