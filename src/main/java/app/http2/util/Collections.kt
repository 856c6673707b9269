/*
 * Copies lists into unmodifiable ones and parses media-type strings with okhttp.
 */
package app.http2.util

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType as parseMediaType
import java.util.Collections

/**
 * A read-only copy, so later changes to the source list do not show through.
 */
fun <T> List<T>.toImmutableList(): List<T> = Collections.unmodifiableList(ArrayList(this))

/**
 * okhttp's toMediaType throws IllegalArgumentException on a malformed string.
 */
fun String.toMediaType(): MediaType = parseMediaType()
