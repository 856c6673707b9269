package auth

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.identity.Identity

/**
 * The payload for signing an HTTP request.
 *
 * @property httpRequest The request to sign.
 * @property identity The identity to sign with.
 * @property signingAttributes The attributes to use.
 */
data class SignHttpRequest(
    val httpRequest: HttpRequestBuilder,
    val identity: Identity,
    val signingAttributes: Attributes,
)
