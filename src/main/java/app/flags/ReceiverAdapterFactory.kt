/*
 * A function object that builds a new ReceiverAdapter from a ReceiverScope's delegate on each
 * call.
 */
package app.flags

import adapters.ReceiverAdapter
import receivers.ReceiverScope

object ReceiverAdapterFactory : (ReceiverScope) -> ReceiverAdapter {

    override fun invoke(receiver: ReceiverScope): ReceiverAdapter {
        return ReceiverAdapter(receiver.delegate)
    }
}
