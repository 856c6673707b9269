/*
 * One list serves three uses, depending on the caller: alternating header name and value strings
 * for add, build and removeAll; TagEntry objects for tag; and TypeEntry objects for
 * findSupertypes. Each method casts elements to its own type, so a builder must hold only one kind
 * of content. kind only sets the starting capacity, which is 20 for any kind other than 1, 2 or 3.
 * The two lookup methods are synchronized, but the header methods are not.
 */
package app.http2

import app.http2.internal.addLenient
import app.http2.internal.checkName
import app.http2.internal.checkValue
import app.load.ResourceEncoder
import app.registry.TagEntry
import app.transcode.TypeEntry

// Depending on the kind, the list holds header names and values or registry entries.
class HeadersBuilder(kind: Int) {
    @JvmField
    val namesAndValues: ArrayList<Any?> = when (kind) {
        1 -> ArrayList()
        2 -> ArrayList()
        3 -> ArrayList()
        else -> ArrayList(20)
    }

    fun add(name: String, value: String) {
        // The name and value are validated before anything is appended, so invalid input leaves
        // the list unchanged.
        name.checkName()
        value.checkValue(name)
        addLenient(name, value)
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): Headers = Headers((namesAndValues as ArrayList<String>).toTypedArray())

    @Synchronized
    fun tag(type: Class<*>): ResourceEncoder? {
        // The first entry whose type is the given class or one of its supertypes wins, so the
        // order of entries decides ties.
        for (i in namesAndValues.indices) {
            val entry = namesAndValues[i] as TagEntry
            if (entry.type.isAssignableFrom(type)) {
                return entry.value
            }
        }
        return null
    }

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun findSupertypes(type: Class<*>, tagType: Class<*>): ArrayList<Class<*>> {
        val supertypes = ArrayList<Class<*>>()
        // If tagType already covers the type, only tagType is returned and the entries are not
        // scanned.
        if (tagType.isAssignableFrom(type)) {
            supertypes.add(tagType)
            return supertypes
        }

        for (entry in namesAndValues as ArrayList<TypeEntry>) {
            // An entry counts when it applies to the type and its supertype falls under tagType.
            // The contains check keeps each supertype once.
            if (entry.subtype.isAssignableFrom(type) &&
                tagType.isAssignableFrom(entry.supertype) &&
                !supertypes.contains(entry.supertype)
            ) {
                supertypes.add(entry.supertype)
            }
        }

        return supertypes
    }

    fun removeAll(name: String) {
        var i = 0
        while (i < namesAndValues.size) {
            if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
                // Drop the matching name and the value that follows it.
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
                // Stepping back keeps i in place after the removal. For example, removing "A" from
                // [A, x, B, y] gives [B, y], and i goes to -2 and then back to 0, so B is checked
                // next.
                i -= 2
            }
            i += 2
        }
    }
}
