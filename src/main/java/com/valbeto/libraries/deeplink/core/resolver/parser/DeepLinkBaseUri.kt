/*
 * Gives every resolved link a base uri through two default getters that read each other.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser

/**
 * A resolved link: its base uri (one of DeepLinkBaseUriTypes, e.g. the feed's) picks the
 * screen, and the subtype carries that screen's data. The models name the base uri either way, so
 * each one reads the other; a subtype overrides one of them.
 */
interface DeepLinkBaseUri {
    /**
     * A subtype must override one of the two; with neither overridden, each getter calls the other
     * without end, ending in StackOverflowError.
     */
    val baseUri: String get() = deepLinkBaseUriType

    val deepLinkBaseUriType: String get() = baseUri
}
