/*
 * A Checksum adapter over java.util.zip.CRC32 that reorders update's arguments to CRC32's array,
 * offset, length order.
 */
package checksum

import java.util.zip.CRC32

class Crc32Checksum() : Checksum() {
    val crc32 = CRC32()

    override fun update(offset: Int, length: Int, input: ByteArray) {
        crc32.update(input, offset, length)
    }

    /**
     * CRC32 keeps an unsigned 32-bit value in a Long; toInt keeps those bits, so results at or
     * above 2^31 come back negative.
     */
    override fun getValue(): Int =
        crc32.value.toInt()

    override fun reset() {
        crc32.reset()
    }
}
