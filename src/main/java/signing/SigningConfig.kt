/*
 * Supplies the SigV4 auth scheme that a signing setup uses.
 */
package signing

import auth.AuthScheme

interface SigningConfig {
    val sigV4Scheme: AuthScheme
}
