/*
 * Prepares a uniquely named .mp4 path in a VIDEO folder under the app's external cache directory
 * and returns a flow whose body is a CompressImageTask for the given Uri and that path.
 */
package app.post.usecase

import android.net.Uri
import app.data.AppContextHolder
import app.data.CompressImageTask
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

class VideoCacheUseCase(
    private val repository:AppContextHolder,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Uri, Any?>(coroutineDispatcher, 0) {
    override fun createFlow(parameters: Uri): Flow<Any?> {
        val tempDirName = "VIDEO"
        val p = parameters
        val tempDir = File(repository.context.externalCacheDir, tempDirName)
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        // The nanoTime suffix makes names differ between calls, for example VIDEO123456789.mp4.
        val tempVideoFileName = tempDirName + System.nanoTime() + ".mp4"
        val videoPath = File(tempDir.path + File.separator + tempVideoFileName).absolutePath
        // The folder and file name are fixed when createFlow is called, while CompressImageTask
        // runs again each time the cold flow is collected.
        val flow = flow(CompressImageTask(repository, p, videoPath, null))
        return flow
    }

}
