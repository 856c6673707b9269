/*
 * Receives an upload's outcome; error, body and headers may each be null.
 */
package analytics

interface UploadCallback {
    fun onComplete(name: String, status: Int, error: Throwable?, body: ByteArray?, headers: Map<String?, List<String?>?>?)
}
