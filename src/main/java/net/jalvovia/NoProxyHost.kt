/*
 * Pairs a host match string with a nullable port; as a data class, two entries are equal only when
 * both fields match.
 */
package net.jalvovia

data class NoProxyHost(
    val hostMatch: String,
    val port: Int?,
)
