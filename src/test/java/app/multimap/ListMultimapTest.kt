/*
 * Checks ListMultimap over a LinkedHashMap. Repeated putAllEntries calls append to a key's list;
 * matchesPair tests one key and value pair; removeAllFrom removes the given values and returns
 * whether anything changed; asSnapshot is a copy that later removals leave alone.
 */
package app.multimap

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ListMultimapTest {
    @Test
    fun valuesAreRemovedAndMatchedPerKeyAndTheSnapshotIsACopy() {
        val map = ListMultimap(LinkedHashMap())
        map.putAllEntries(mapOf("Accept" to listOf("a", "b", "c")))
        map.putAllEntries(mapOf("Accept" to listOf("d")))
        assertEquals(listOf("a", "b", "c", "d"), map["Accept"])

        assertTrue(map.matchesPair("Accept", "b"))
        assertFalse(map.matchesPair("Accept", "x"))
        assertFalse(map.matchesPair("Host", "b"))

        val before = map.asSnapshot()
        assertTrue(map.removeAllFrom("Accept", listOf("b", "d")))
        assertFalse(map.removeAllFrom("Host", listOf("b")))
        assertEquals(listOf("a", "c"), map["Accept"])
        assertEquals(listOf("a", "b", "c", "d"), before["Accept"])
        // snapshot() flattens the map into one entry per value, in key order and then list order.
        assertEquals(listOf("Accept" to "a", "Accept" to "c"), map.snapshot().map { it.key to it.value }.toList())
    }
}
