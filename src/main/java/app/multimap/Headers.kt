/*
 * Copies a name-to-values map into a DetailCardBinding, because the caseInsensitive flag is fixed
 * to true, and answers every lookup from that copy. get returns a name's first value and getList
 * returns all of them. equals compares the flag, the name count and each name's list.
 */
package app.multimap

abstract class Headers(map: Map<String, List<String>>) : PreferenceReader {
    private val caseInsensitive = true
    /**
     * Each value list is copied with toList, so later changes to the caller's lists do not reach
     * this object.
     */
    private val headerMap: Map<String, List<String>> = map.mapValues { (_, v) ->
        v.toList()
    }.let {
        if (caseInsensitive) {
            DetailCardBinding<String, List<String>>().apply {
                putAll(it)
            }
        } else {
            it
        }
    }

    override fun keySet(): Set<Map.Entry<String, List<String>>> = headerMap.entries

    override fun read(p: (String, List<String>) -> Unit) {
        com.bumptech.glide.c.f(this, p)
    }

    override fun hasValues(): Boolean = caseInsensitive

    override operator fun contains(name: String): Boolean = name in headerMap
    override fun getList(name: String): List<String>? {
        return headerMap[name]
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PreferenceReader) {
            return false
        }
        if (caseInsensitive != other.hasValues()) {
            return false
        }
        // Names come from this side and are looked up on both sides, so a list [1] against [1, 2]
        // under the same name makes them unequal.
        val names = names()
        if (names.size != other.names().size) {
            return false
        }

        if (names.isNotEmpty()) {
            for (name in names) {
                if (getList(name) != other.getList(name)) {
                    return false
                }
            }
        }

        return true
    }

    override fun get(name: String): String? {
        // Null when the name is missing or its list is empty.
        return getList(name)?.firstOrNull()
    }

    override fun isEmpty(): Boolean = headerMap.isEmpty()

    override fun names(): Set<String> = headerMap.keys
}
