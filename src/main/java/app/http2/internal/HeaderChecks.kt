/*
 * Checks header names and values one character at a time and fails with IllegalArgumentException
 * at the first bad one. A third helper adds pairs with no check at all.
 */
package app.http2.internal

import app.http2.HeadersBuilder

/**
 * A header name is non-empty printable ASCII without spaces.
 */
fun String.checkName() {
    require(isNotEmpty()) { "name is empty" }
    for (i in indices) {
        val c = this[i]
        // The range 0x21..0x7e leaves out space and control characters, so "a b" fails at index 1.
        require(c in '\u0021'..'\u007e') { "Unexpected char 0x${c.code.toString(16)} at $i in header name: $this" }
    }
}

/**
 * A header value is printable ASCII or tab.
 */
fun String.checkValue(name: String) {
    for (i in indices) {
        val c = this[i]
        // Unlike names, values may hold spaces and tabs and may be empty.
        require(c == '\t' || c in '\u0020'..'\u007e') {
            "Unexpected char 0x${c.code.toString(16)} at $i in $name value"
        }
    }
}

/**
 * Adds the pair without checks; the value is trimmed.
 */
fun HeadersBuilder.addLenient(name: String, value: String) {
    namesAndValues.add(name)
    // Only the value is trimmed; the name is stored exactly as given.
    namesAndValues.add(value.trim())
}
