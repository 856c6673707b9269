package app.trace

import app.context.RequestContext
import app.metrics.Metrics
import kotlin.coroutines.CoroutineContext

/**
 * Request-scoped tag combining [execContext], [callContext] and [metrics] of one call.
 */
data class SdkRequestTag(
    val execContext: RequestContext,
    val callContext: CoroutineContext,
    val metrics: Metrics
)
