/*
 * Reads the flat name-value array by pair index: pair i has its name at 2i and its value at 2i+1.
 */
package app.http2

/**
 * Header names and values, alternating, as the builder collected them.
 */
class Headers(@JvmField val namesAndValues: Array<String>) {
    val size: Int get() = namesAndValues.size / 2

    fun name(index: Int): String = namesAndValues[index * 2]

    fun value(index: Int): String = namesAndValues[index * 2 + 1]
}
