/*
 * Checks Endpoint's value semantics and its auth schemes lookup. Endpoints built from the same URL
 * string are equal and hash alike, one differing only in port is unequal, and a parsed endpoint's
 * attributes equal g_2.v. authSchemes gives an empty list when the attributes have no
 * AUTH_SCHEMES_KEY, and otherwise the list stored under that key.
 */
package endpoint

import app.multimap.g_2
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class EndpointTest {
    @Test
    fun parsedEndpointsCompareByUriAndAttributes() {
        val a = Endpoint("http://127.0.0.1:9000/bucket")
        assertEquals(Endpoint("http://127.0.0.1:9000/bucket"), a)
        assertEquals(Endpoint("http://127.0.0.1:9000/bucket").hashCode(), a.hashCode())
        // The port is parsed from the URL string.
        assertEquals(9000, a.uri.port)
        assertNotEquals(Endpoint("http://127.0.0.1:9001/bucket"), a)
        assertEquals(g_2.v, a.attributes)
    }

    @Test
    fun authSchemesComeFromTheAttributeOrAreEmpty() {
        // No AUTH_SCHEMES_KEY attribute gives an empty list, not null.
        assertEquals(emptyList<Any?>(), Endpoint("https://sts.local").authSchemes())
        val attrs = mutableAttributes().apply { set(AUTH_SCHEMES_KEY, listOf("sigv4")) }
        val endpoint = Endpoint(aws.smithy.kotlin.runtime.net.url.Url.parse("https://sts.local"), attrs)
        assertEquals(listOf("sigv4"), endpoint.authSchemes())
    }
}
