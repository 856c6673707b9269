/*
 * B wraps Url.parse and returns the smithy Url under its o_2 alias.
 */
package P0

import aws.smithy.kotlin.runtime.net.url.Url

/**
 * Parses endpoint URIs; a malformed one throws from the parser.
 */
object n_2 {
    @JvmStatic
    fun B(uri: String): o_2 = Url.parse(uri)
}
