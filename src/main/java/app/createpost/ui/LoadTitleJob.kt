/*
 * Fetches the reporter display name and, on success, stores it as the selected source; a failed
 * result leaves the current value unchanged.
 */
package app.createpost.ui

import app.post.usecase.invoke
import kotlinx.coroutines.CoroutineScope

class LoadTitleJob(
    private val viewModel: PostEditorViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getReporterDisplayNameUseCase(Unit).getOrNull()?.let { title ->
            viewModel.selectedSource.value = title
        }
    }
}
