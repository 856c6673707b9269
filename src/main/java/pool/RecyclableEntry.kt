/*
 * A mutable key and value pair, both null until set.
 */
package pool

class RecyclableEntry {
    var key: Any? = null
    var value: Any? = null
}
