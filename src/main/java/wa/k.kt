package wa

/** A descriptor that keeps the set of its element names, so lookups by name need no scan. */
interface k {
    /** The element names. */
    fun b(): Set<String>
}
