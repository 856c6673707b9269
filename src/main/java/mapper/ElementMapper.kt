/*
 * Single-method interface, so a lambda can supply its text lazily; the text may be null.
 */
package mapper

/** Gives a dialog's text when it is shown. */
fun interface ElementMapper {
    fun map(): String?
}
