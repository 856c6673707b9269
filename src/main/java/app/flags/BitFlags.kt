/*
 * A base for flag sets stored as an Int bit mask. Two instances are equal whenever their bits
 * match, whatever their subclass. toString lists which of the four Modes overlap the mask.
 */
package app.flags

abstract class BitFlags(@JvmField val bits: Int) {

    /**
     * This is true when the masks share any bit, not only when all of mode's bits are set. For
     * example, 0b011 contains 0b110.
     */
    infix operator fun contains(mode: BitFlags): Boolean =
        mode.bits and bits != 0

    final override fun equals(other: Any?): Boolean =
        other is BitFlags && bits == other.bits

    override fun hashCode(): Int = bits

    override fun toString(): String {
        return listOf(Modes.FIRST, Modes.SECOND, Modes.THIRD, Modes.FOURTH)
            .filter { it in this }
            .joinToString("|")
    }
}
