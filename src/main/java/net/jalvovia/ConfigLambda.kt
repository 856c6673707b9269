/*
 * Packs several configuration blocks into one function object. The constructor stores three
 * untyped values, and caseIndex picks which builder invoke fills and how those values are read.
 * Cases 0 to 3 cast the argument to a URL or config builder and copy settings into it. Any other
 * index treats the values as an undelivered-element callback, its element and the coroutine
 * context that receives failures. No cast is checked until invoke runs, so a mismatched value
 * surfaces there as ClassCastException.
 */
package net.jalvovia

import app.client.ClientConfigBuilder
import app.config.ConfigBuilder
import app.coroutines.UndeliveredElements
import app.flags.BitFlagKeys
import app.flags.BitFlags
import app.host.HostParser
import app.interceptors.Interceptor
import app.multimap.SessionStore
import app.protocol.Scheme
import app.settings.EndpointSettings
import app.settings.RegionSettings
import app.settings.ServiceSettings
import app.trace.UrlBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

class ConfigLambda(
    val target: Any?,
    val value: Any?,
    val caseIndex: Int,
    val continuation: Any?,
) : Lambda<Unit>(1), (Any?) -> Unit {
    @OptIn(InternalCoroutinesApi::class)
    override fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                val config = arg as UrlBuilder
                config.scheme = target as Scheme
                config.host = HostParser.parse(value as String)
                // The port is optional: null keeps the builder's port, and a string such as "8443"
                // becomes 8443. A non-numeric string makes toInt throw NumberFormatException.
                val port = continuation as String?
                if (port != null) {
                    config.port = port.toInt()
                }
            }
            1 -> {
                val builder = arg as ConfigBuilder
                // The service, region and endpoint cases share one order. Each copies the name,
                // locks the builder with the source's token, sets the interceptor, then loads
                // flags from the session store under BitFlagKeys.KEY.
                val source = target as ServiceSettings
                builder.name = source.name
                builder.locks.lock(source.lockToken)
                builder.mode = value as Interceptor
                val key = BitFlagKeys.KEY
                builder.flags = (continuation as SessionStore).load(key) as BitFlags
            }
            2 -> {
                val builder = arg as ClientConfigBuilder
                val source = target as RegionSettings
                // A null region falls back to the name "aws-global"; a present region is used as
                // is.
                builder.name = source.region ?: "aws-global"
                builder.prefix = source.prefix
                builder.locks.lock(source.lockToken)
                builder.interceptor = value as Interceptor
                val key = BitFlagKeys.KEY
                builder.cache = (continuation as SessionStore).load(key) as BitFlags
            }
            3 -> {
                val builder = arg as ClientConfigBuilder
                val source = target as EndpointSettings
                builder.name = source.name
                builder.locks.lock(source.lockToken)
                builder.interceptor = value as Interceptor
                val key = BitFlagKeys.KEY
                builder.cache = (continuation as SessionStore).load(key) as BitFlags
            }
            else -> {
                // This branch runs for every caseIndex outside 0 to 3, and the argument must be a
                // Throwable or the cast fails.
                val error = arg as Throwable
                // Runs the undelivered-element callback and reports anything it throws to the context.
                val failure = UndeliveredElements.callCatching(target as (Any?) -> Unit, value, null)
                // Only a failure thrown by the callback is reported; a callback that returns
                // normally leaves the context untouched.
                if (failure != null) {
                    handleCoroutineException(continuation as CoroutineContext, failure)
                }
            }
        }
    }
}
