/*
 * Hands out named transports that schedule events and report the outcome to a callback.
 */
package transport

import encoders.EventTransformer
import sessions.ScheduleCallback

interface TransportFactory {
    fun getTransport(name: String, encoding: Encoding, transformer: EventTransformer): Transport

    interface Transport {
        fun schedule(event: TransportEvent, callback: ScheduleCallback)
    }
}
