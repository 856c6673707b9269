/*
 * Checks TableCrc32 and the MD5, SHA-1 and SHA-256 digests against standard check values. It also
 * checks that updates split at any offset continue one running state.
 */
package checksum

import org.junit.Assert.assertEquals
import org.junit.Test

class ChecksumTest {
    private val check = "123456789".toByteArray()

    /**
     * %02x prints each byte as two lowercase hex digits, and a negative byte as its unsigned
     * value.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @Test
    fun tableCrc32MatchesTheStandardCheckValueInBlocksAndSlices() {
        val crc = TableCrc32()
        crc.update(0, check.size, check)
        // getValue is an Int, so the check value is written as a Long and narrowed to the same 32
        // bits.
        assertEquals(0xCBF43926L.toInt(), crc.getValue())

        // Split updates continue the same register: 20 bytes, as an 8-byte block pass and a tail.
        val long = ByteArray(20) { (it * 37).toByte() }
        // The reference value comes from one update over all 20 bytes through Crc32Checksum.
        val whole = Crc32Checksum().apply { update(0, long.size, long) }.getValue()
        crc.reset()
        crc.update(0, 3, long)
        crc.update(3, 17, long)
        assertEquals(whole, crc.getValue())
    }

    @Test
    fun digestsMatchKnownVectorsAndResetAfterDigest() {
        val abc = "abc".toByteArray()
        val md5 = Md5Digest().apply { update(0, 3, abc) }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", hex(md5.digest()))
        val sha1 = Sha1Digest().apply { update(0, 3, abc) }
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hex(sha1.digest()))
        val sha256 = Sha256Digest()
        // Offset 1 and length 2 take "ab" from "xab"; with "c" after it, the whole input is "abc".
        sha256.update(1, 2, "xab".toByteArray())
        sha256.update(0, 1, "c".toByteArray())
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hex(sha256.digest()))
        // digest started over: the hash of nothing
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", hex(sha256.digest()))
    }
}
