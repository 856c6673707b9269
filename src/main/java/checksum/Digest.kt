/*
 * Hashes input fed in slices; getBlockSize reports the digest's block size.
 */
package checksum

/**
 * A message digest fed in slices; digest returns the hash of everything given since the last one.
 */
interface Digest {
    fun update(offset: Int, length: Int, input: ByteArray)

    fun digest(): ByteArray

    fun getBlockSize(): Int
}
