/*
 * A single-method callback that rows use to send a message together with their position.
 */
package app.feed.adapter

/** Where a row reports a message together with its adapter position. */
fun interface MessageCallback {
    fun onMessage(position: Int, message: AdapterMessage): Any?
}
