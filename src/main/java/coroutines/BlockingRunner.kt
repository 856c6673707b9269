/*
 * Runs a host lookup to completion in the given context, blocking the calling thread until its
 * result returns.
 */
package coroutines

import kotlinx.coroutines.runBlocking
import lookups.HostLookupTask
import kotlin.coroutines.CoroutineContext

object BlockingRunner {
    @JvmStatic
    fun run(context: CoroutineContext, task: HostLookupTask): Any? = runBlocking(context) { task.invoke() }
}
