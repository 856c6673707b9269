/*
 * Each instance holds one running CRC-32 value, and all instances share one eight-slice table,
 * built once with the companion.
 */
package checksum

/**
 * The running CRC-32 register of one TableCrc32, and the slicing-by-8 lookup table all of them share.
 */
class CrcState {
    var value: Int = 0

    companion object {
        // Reflected CRC-32 (IEEE 802.3) polynomial.
        private const val POLYNOMIAL = -0x12477ce0 // 0xEDB88320

        /**
         * Eight 256-entry slices: slice 0 is the plain byte table, and slice k advances an entry of
         * slice k - 1 by one more zero byte, so a block of eight bytes takes eight lookups.
         */
        val table: IntArray = IntArray(8 * 256).also { t ->
            for (n in 0 until 256) {
                var c = n
                // Eight rounds handle one bit each, shifting right and xoring in the polynomial
                // when the dropped bit is 1; n = 0 stays 0.
                repeat(8) { c = if (c and 1 != 0) POLYNOMIAL xor (c ushr 1) else c ushr 1 }
                t[n] = c
            }
            for (k in 1 until 8) {
                for (n in 0 until 256) {
                    val prev = t[(k - 1) * 256 + n]
                    // Shifting prev right by one byte and xoring in slice 0's entry for its low
                    // byte runs one zero byte through the register.
                    t[k * 256 + n] = (prev ushr 8) xor t[prev and 0xFF]
                }
            }
        }
    }
}
