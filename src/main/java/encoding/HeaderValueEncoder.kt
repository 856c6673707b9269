/*
 * Escapes the UTF-8 bytes of a string one at a time; INSTANCE is one shared encoder.
 */
package encoding

/** Percent-encodes what may not stand in an HTTP header value. */
class HeaderValueEncoder {
    fun encode(value: String): String {
        val out = StringBuilder()
        for (b in value.toByteArray(Charsets.UTF_8)) {
            val c = b.toInt() and 0xff
            // Visible ASCII other than % is kept as it is. Space, %, control bytes and every
            // non-ASCII byte become %XX, so "a é" gives a%20%C3%A9.
            if (c in 0x21..0x7e && c != '%'.code) out.append(c.toChar()) else out.append(String.format("%%%02X", c))
        }
        return out.toString()
    }

    companion object {
        @JvmField
        val INSTANCE = HeaderValueEncoder()
    }
}
