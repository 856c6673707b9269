package app.data

import diagnostics.DebugFlags
import util.PendingMediaAdd

/**
 * The result is true only when every matching image walked was deleted.
 */
internal class ImageCacheCleanup(
    private val environment: CacheEnvironment,
) {

    suspend fun run(): Boolean {
        var succeeded = true

        // Only the top level of the cache directory is walked.
        for (file in environment.context.cacheDir.walkBottomUp().maxDepth(1)) {
            val previous = succeeded
            var deleted = previous
            if (file.isFile && file.name.contains("image_") && file.name.contains(".jpg")) {
                if (DebugFlags.flags.isNotEmpty()) {
                    file.name
                    PendingMediaAdd.log(3)
                }

                // A file already gone counts as deleted; a failure earlier in the walk keeps this
                // false.
                deleted = (file.delete() || !file.exists()) && previous
            }
            // Any entry that is not a matching image keeps the result so far.
            succeeded = deleted
        }

        return succeeded
    }
}
