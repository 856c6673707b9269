/*
 * Runs the temp-file clearing use case once with no input; its result is not inspected.
 */
package app.createpost.ui

import app.post.usecase.invoke
import kotlinx.coroutines.CoroutineScope

class RefreshUploadsJob(
    private val viewModel: PostEditorViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.clearTempFilesUseCase(Unit)
    }
}
