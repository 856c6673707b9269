/*
 * Table-driven CRC whose register lives in a CrcState. update folds bytes in eight at a time
 * through eight 256-entry table slices, then one at a time, and getValue returns the register's
 * complement.
 */
package checksum

class TableCrc32() : Checksum() {
    /**
     * Starts with all bits set, as reset restores, so getValue after no input is 0.
     */
    val state = CrcState().also { it.value = -0x1 }


    override fun update(offset: Int, length: Int, input: ByteArray) {
        var i: Int
        var lastIndex: Int
        var tail: Int
        var index: Int = offset
        var value: Int = state.value
        val table = CrcState.table
        lastIndex = offset + length - 1
        // For offset 0 and length 10, lastIndex is 9 and tail is 2: one pass covers bytes 0 to 7,
        // and the byte loop takes 8 and 9. Length 0 skips both loops.
        tail = lastIndex - 7

        // Process 8 bytes at a time while at least 8 bytes remain
        while (index <= tail) {
            // The first four bytes are xored with the register, low byte first; adding 0x700 down
            // to 0x400 picks slice 7 down to 4 by each byte's distance from the block's end.
            i = (value xor input[index].toInt()) and 0xFF
            i += 0x700
            val lTable = table[i]

            i = ((value ushr 8) xor input[++index].toInt()) and 0xFF
            i += 0x600
            val kTable = table[i]

            i = ((value ushr 16) xor input[++index].toInt()) and 0xFF
            i += 0x500
            val jTable = table[i]

            i = ((value ushr 24) xor input[++index].toInt()) and 0xFF
            i += 0x400
            val iTable = table[i]

            value = (lTable xor kTable xor jTable xor iTable).toInt()

            // The last four bytes skip the register, whose old bits the first four already used.
            i = input[++index].toInt() and 0xFF
            i += 0x300
            val hTable = table[i]

            i = input[++index].toInt() and 0xFF
            i += 0x200
            val gTable = table[i]

            i = input[++index].toInt() and 0xFF
            i += 0x100
            val fTable = table[i]

            i = input[++index].toInt() and 0xFF
            val eTable = table[i]
            value = value xor (hTable xor gTable xor fTable xor eTable).toInt()

            index++
        }

        // Handle the remaining bytes one at a time
        while (index <= lastIndex)
        {
            i = (value xor input[index++].toInt()) and 0xFF
            val iTable = table[i]
            value = iTable.toInt() xor (value ushr 8)
        }
        state.value = value
    }

    override fun getValue(): Int =
        state.value.inv()

    override fun reset()
    {
        state.value = -0x1
    }

}
