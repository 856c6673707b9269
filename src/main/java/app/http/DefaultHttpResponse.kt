/*
 * Holds an HTTP response's status, headers and body as a plain value compared field by field.
 */
package app.http

import httpclient.HttpResponse
import net.lorralin.HttpBody
import net.lorralin.HttpHeaders
import net.lorralin.HttpStatus

data class DefaultHttpResponse(
    override val status: HttpStatus,
    override val headers: HttpHeaders,
    override val body: HttpBody,
) : HttpResponse
