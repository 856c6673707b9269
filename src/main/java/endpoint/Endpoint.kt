/*
 * Immutable endpoint value holding a URI, optional headers and an attribute collection, with
 * secondary constructors that fill in defaults and equality over all three fields.
 */
package endpoint

import P0.n_2
import P0.o_2
import app.multimap.b_2
import app.multimap.c
import app.multimap.g_2
import app.multimap.p_2

public class Endpoint(
    public val uri: o_2,
    public val headers: p_2? = null,
    public val attributes: b_2,
) {

    public constructor(uri: String) : this(n_2.B(uri))

    /**
     * Headers default to null and attributes to g_2.v.
     */
    public constructor(uri: o_2): this(uri, null, g_2.v)

    public constructor(uri: o_2, attributes: c): this(uri, null, attributes)

    override fun equals(other: Any?): Boolean = other is Endpoint &&
        uri == other.uri &&
        headers == other.headers &&
        attributes == other.attributes

    override fun hashCode(): Int {
        var result: Int
        result = uri.hashCode()
        // Null headers add 0, keeping hashCode consistent with equals for endpoints without
        // headers.
        result = 31 * result + (headers?.hashCode() ?: 0)
        result = 31 * result + attributes.hashCode()
        return result
    }

    override fun toString(): String =
        "Endpoint(uri=$uri, headers=$headers, attributes=$attributes)"
}
