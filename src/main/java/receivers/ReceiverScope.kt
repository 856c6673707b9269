/*
 * Exposes the delegate as a read-only property of any type, possibly null.
 */
package receivers

/** A receiver and the delegate that does its work (app.flags.ReceiverAdapterFactory adapts it). */
interface ReceiverScope {
    val delegate: Any?
}
