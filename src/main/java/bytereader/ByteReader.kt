/*
 * Reads raw bytes and unsigned values from a byte source, or skips ahead.
 */
package bytereader

interface ByteReader {
    fun read(byteCount: Int, buffer: ByteArray): Int

    fun readUInt16(): Int

    fun readUInt8(): Short

    fun skip(n: Long): Long
}
