/*
 * A single auth scheme object, also reachable from Java as INSTANCE.
 */
package authschemes

import auth.AuthScheme

/** The no-auth scheme (smithy.api#noAuth): requests go unsigned. */
object NoAuthScheme : AuthScheme {
    @JvmField
    val INSTANCE: AuthScheme = this
}
