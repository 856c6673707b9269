/*
 * Single-method suspending interface, so a lambda can send a request with its options and return
 * any result.
 */
package net.jalvovia

import app.context.RequestContext
import options.RequestOptions

/** Sends one request within a call's context and answers with the call's result. */
fun interface CallHandler {
    suspend fun call(request: RequestContext, options: RequestOptions): Any?
}
