/*
 * Reads video metadata for a URI as a suspending use case.
 */
package app.settings

import android.net.Uri
import app.data.ProcessingContext
import app.media.model.VideoMetadata
import app.data.VideoMetadataReader
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class UriRepositoryFetcher(
    private val repository: ProcessingContext,
    coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Uri, VideoMetadata>(coroutineDispatcher) {
    /**
     * Switches to the repository's dispatcher and runs VideoMetadataReader for this URI there,
     * returning its result as the metadata.
     */
    override suspend fun doExecute(uri: Uri): VideoMetadata =
        withContext(repository.dispatcher, VideoMetadataReader(uri, repository, null))
}
