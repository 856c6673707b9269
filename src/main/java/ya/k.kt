/*
 * Holds one mutable flag, b, that starts false and is read and written directly.
 */
package ya

/** Holds the last answer of a serial-descriptor element check: whether a required element is nullable. */
class k {
    @JvmField
    var b: Boolean = false
}
