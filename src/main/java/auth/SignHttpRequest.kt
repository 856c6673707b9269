package auth

import I0.b_2
import K0.a_2

/**
 * The payload for signing an HTTP request.
 *
 * @property httpRequest The request to sign.
 * @property identity The identity to sign with.
 * @property signingAttributes The attributes to use.
 */
data class SignHttpRequest(
    val httpRequest: b_2,
    val identity: a_2,
    val signingAttributes: u0.b_2,
)
