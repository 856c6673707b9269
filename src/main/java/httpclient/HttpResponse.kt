/*
 * A read-only contract of three properties; implementations decide how each is produced.
 */
package httpclient

import net.lorralin.HttpBody
import net.lorralin.HttpHeaders
import net.lorralin.HttpStatus

/**
 * An HTTP response: status, headers and body.
 */
interface HttpResponse {
    val status: HttpStatus
    val headers: HttpHeaders
    val body: HttpBody
}
