/*
 * Passes a request and its options to the data source's handler, cast to CallHandler, and returns
 * that call's result.
 */
package net.lorralin

import app.context.RequestContext
import net.jalvovia.CallHandler
import options.RequestOptions
import source.DataSource

suspend fun callWithBodyCoroutine(
  dataSource: DataSource,
  request: RequestContext,
  options: RequestOptions,
): Any? {
  val handler = (dataSource.handler as CallHandler)
  return handler.call(request, options)
}
