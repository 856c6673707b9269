/*
 * Percent-encodes URLs with Uri.encode while keeping URL syntax characters, and checks a URL for
 * characters that still need encoding.
 */
package app.localization

import android.net.Uri

/**
 * Image URLs can carry spaces and non-ASCII (localized) names; they are percent-encoded before a
 * load, and a load checks that this was done.
 */
object UrlEncoder {
    // Characters a URL keeps as they are; '%' is among them, so an encoded URL stays as it is.
    private const val ALLOWED = ":/?#[]@!$&'()*+,;=-._~%"

    @JvmStatic
    fun encode(url: String): String = Uri.encode(url, ALLOWED)

    /** Throws IllegalArgumentException when url still holds a character that must be encoded. */
    @JvmStatic
    fun check(url: String) {
        // Rejects space and control characters, DEL and non-ASCII characters, as well as the
        // listed unsafe ASCII ones, so "a b.png" fails on its space.
        val bad = url.firstOrNull { it <= ' ' || it.code >= 0x7f || it in "\"<>\\^`{|}" }
        require(bad == null) { "URL is not encoded: $url" }
    }
}
