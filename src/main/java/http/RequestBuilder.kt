/*
 * Headers keep insertion order, and setting a name replaces all its earlier values with a single
 * one.
 */
package http

class RequestBuilder {
    val headers = Headers()

    class Headers {
        val entries: MutableMap<String, MutableList<String>> = LinkedHashMap()

        operator fun set(name: String, value: String) {
            entries[name] = mutableListOf(value)
        }
    }
}
