/*
 * Flushes the owner's pending data into the channel, then closes the channel even when flushing
 * throws.
 */
package app.trace

import app.io.TraceChannel
import kotlinx.coroutines.CoroutineScope
import kotlin.io.use

class CloseableUseLambda(
    val owner: TraceOwner,
    val channel: TraceChannel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        channel.use { owner.flushPending(it) }
    }
}
