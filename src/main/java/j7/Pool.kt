/*
 * onMessage ignores its arguments and returns null every time, and id is only stored for callers
 * to read.
 */
package j7

import app.feed.adapter.AdapterMessage
import app.feed.adapter.MessageCallback

/**
 * The message callback of a row that sends no messages (the load-state row: its retry goes to
 * its own callback); id is the row kind it stands for.
 */
class Pool(val id: Int) : MessageCallback {
    override fun onMessage(position: Int, message: AdapterMessage): Any? = null
}
