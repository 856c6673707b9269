/*
 * Returns the holder's current data for index 2 on each get; any other index throws.
 */
package deeplinkmodules

import holders.DeeplinkDataHolder

/** Supplies the screen's link data (2) to its graph. */
class DeeplinkModule(private val holder: DeeplinkDataHolder, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        2 -> holder.data
        else -> throw IllegalArgumentException("No binding $index")
    }
}
