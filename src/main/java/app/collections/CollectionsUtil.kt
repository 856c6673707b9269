/*
 * Returns the map Maps.newLinkedHashMap makes for the expected entry count, typed Any to Any so a
 * graph can store any key and provider.
 */
package app.collections

import maps.Maps

/** The providers maps of the hand-written graphs, untyped as the graphs fill them. */
object CollectionsUtil {
    fun newLinkedHashMap(expectedSize: Int): LinkedHashMap<Any, Any> = Maps.newLinkedHashMap(expectedSize)
}
