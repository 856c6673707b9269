/*
 * Lets callers feed a checksum in slices and read it at any point.
 */
package checksum

/**
 * A running checksum: update extends it with input[offset, offset + length), getValue reads it and
 * reset starts over.
 */
abstract class Checksum {
    abstract fun update(offset: Int, length: Int, input: ByteArray)

    abstract fun getValue(): Int

    abstract fun reset()
}
