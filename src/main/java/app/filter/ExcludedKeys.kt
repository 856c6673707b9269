/*
 * Lists the lower-case header names left out of signing. A lookup matches only if the name is
 * lower-cased first.
 */
package app.filter

/**
 * Header names (lower case) that are never signed: proxies and the HTTP engine may add, drop or
 * change them on the way, which would break the signature.
 */
object ExcludedKeys {
    val keys: Set<String> = setOf(
        "connection",
        "expect",
        "sec-websocket-key",
        "sec-websocket-protocol",
        "sec-websocket-version",
        "upgrade",
        "user-agent",
        "x-amzn-trace-id",
    )
}
