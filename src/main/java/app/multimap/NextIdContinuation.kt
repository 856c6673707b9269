package app.multimap

/** One name with one of its values, as a multimap's snapshot walks them. */
data class NextIdContinuation(override val key: String, override val value: String) : Map.Entry<String, String>
