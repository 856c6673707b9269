/*
 * Reads an endpoint's auth-scheme list from its attributes, defaulting to empty.
 */
package endpoint

import app.multimap.a_2

public val AUTH_SCHEMES_KEY: a_2<List<*>> = a_2("aws.smithy.kotlin#endpointAuthSchemes")

public fun Endpoint.authSchemes(): List<*> = attributes.a(AUTH_SCHEMES_KEY) ?: emptyList<Any?>()
