/*
 * Maps each source to its code character and back. The lookup scans the values in declaration
 * order, so the first match wins, and an unknown character such as '9' gives UNSET.
 */
package analytics

/** Where a consent setting came from, written as one character in a consent string. */
enum class ConsentSource(private val code: Char) {
    UNSET('0'),
    MANIFEST('1'),
    INITIALIZATION('2'),
    API('3'),
    TCF('4'),
    ;

    companion object {
        @JvmStatic
        fun zza(source: ConsentSource): Char = source.code

        /** Unknown characters read as UNSET. */
        @JvmStatic
        fun zza(code: Char): ConsentSource = values().firstOrNull { it.code == code } ?: UNSET
    }
}
