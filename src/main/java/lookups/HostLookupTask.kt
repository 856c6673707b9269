/*
 * Suspending call that casts the holder's payload to HostResolver and returns its lookup of
 * hostname; a payload of another type throws ClassCastException.
 */
package lookups

import callbacks.TaggedHolder
import resolver.HostResolver
import kotlin.coroutines.Continuation

/** Looks [hostname] up with the holder's HostResolver. */
class HostLookupTask(private val owner: TaggedHolder, private val hostname: String, continuation: Continuation<*>?) {
    suspend fun invoke(): Any? = (owner.payload as HostResolver).resolve(hostname)
}
