/*
 * Takes the same parameters as UploadCallback.onComplete, under the name onUploadComplete.
 */
package analytics

interface UploadHandler {
    fun onUploadComplete(name: String, status: Int, error: Throwable?, body: ByteArray?, headers: Map<String?, List<String?>?>?)
}
