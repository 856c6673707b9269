/*
 * A connection in the pool, known here only by the calls it carries.
 */
package connection

interface PooledConnection {
    /** The calls carried by this connection. */
    val calls: List<Any?>
}
