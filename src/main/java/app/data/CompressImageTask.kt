/*
 * A flow block that streams a content Uri through a 64 KiB buffer into a file. Progress values are
 * Ints and the final item is a Uri, so a collector tells them apart by type. use closes both
 * streams even when a read or write fails.
 */
package app.data

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Writes the picked video into the cache file at videoPath, emitting the percent written (0-100)
 * as it goes and the cache file's Uri last. No video encoder is on the class path, so the video
 * is kept as it is (no re-encoding); the upload reads the cache copy.
 */
class CompressImageTask(
    private val repository: AppContextHolder,
    private val uri: Uri,
    private val videoPath: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val resolver = repository.context.contentResolver
        // The size is only known for sources that can be stat'ed; without it no percent is sent.
        val total = resolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
        val output = File(videoPath)
        // This throws before the output file is opened, so a source that can't be read leaves the
        // destination untouched.
        val input = resolver.openInputStream(uri) ?: throw IllegalStateException("Cannot open $uri")
        input.use { source ->
            output.outputStream().use { sink ->
                val buffer = ByteArray(64 * 1024)
                var written = 0L
                var lastPercent = -1
                while (true) {
                    val read = source.read(buffer)
                    if (read < 0) break
                    sink.write(buffer, 0, read)
                    written += read
                    if (total > 0) {
                        // Example: with a total of 1,000,000 bytes, the first 65,536-byte read
                        // gives 65536*100/1000000 = 6 after truncation. The cap keeps the value at
                        // 100 if the source grows past its stat size.
                        val percent = (written * 100 / total).toInt().coerceAtMost(100)
                        // A percent is sent only when it changes, so several small reads within
                        // one percent step emit once.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            collector.emit(percent)
                        }
                    }
                }
            }
        }
        // This is sent even when no percent was, for example for a source with no known size.
        collector.emit(Uri.fromFile(output))
    }
}
