/*
 * Streams the content behind a uri into an OkHttp request body. The input is reopened on each
 * writeTo, so the body can be written again.
 */
package content

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okio.BufferedSink
import okio.source
import okhttp3.RequestBody

/** A request body that streams the file behind a content uri (length unknown, so it is chunked). */
class ContentUriSource(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
) : RequestBody() {

    override fun contentType(): MediaType? = contentResolver.getType(uri)?.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // A null stream from the resolver throws NullPointerException, and use closes the source
        // even when writing fails.
        contentResolver.openInputStream(uri)!!.source().use { sink.writeAll(it) }
    }
}
