/*
 * Models a qualified XML name; an empty prefix prints like no prefix at all.
 */
package app.xml

/**
 * A qualified XML name; it prints as prefix:local, or local alone when there is no prefix.
 */
data class XmlName(val local: String, val prefix: String? = null) {
    override fun toString(): String = if (prefix.isNullOrEmpty()) local else "$prefix:$local"
}
