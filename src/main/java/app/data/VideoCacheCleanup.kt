/*
 * Deletes every entry under the external cache's VIDEO directory and returns whether all deletions
 * succeeded.
 */
package app.data

import diagnostics.DebugFlags
import java.io.File
import util.PendingMediaAdd

internal class VideoCacheCleanup(
    private val environment: CacheEnvironment,
) {

    suspend fun run(): Boolean {
        val videoDir = File(
            environment.context.externalCacheDir,
            "VIDEO",
        )

        if (DebugFlags.flags.isNotEmpty()) {
            videoDir.absolutePath
            PendingMediaAdd.log(3)
        }

        var succeeded = true

        for (file in videoDir.walkBottomUp()) {
            if (DebugFlags.flags.isNotEmpty()) {
                file.name
                PendingMediaAdd.log(3)
            }

            // walkBottomUp yields children before their directory, so each directory is emptied
            // first. An entry that is already gone counts as deleted.
            val deleted = file.delete() || !file.exists()
            // One failure makes the result false, but later entries are still deleted.
            succeeded = deleted && succeeded
        }

        return succeeded
    }
}
