/*
 * Each call makes a fresh scope, where a child's failure does not cancel its siblings. The given
 * context is added last, so a Job inside it would replace the SupervisorJob.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** Scopes whose children fail alone, on the given dispatcher. */
object CoroutineScopeFactory {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)

    fun createFrom(context: CoroutineContext): CoroutineScope = create(context)
}
