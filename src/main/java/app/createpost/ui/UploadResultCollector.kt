/*
 * Turns results from the article create or update flows into view model updates. An
 * ExceptionResult goes to onError, a SuccessResult posts a form state carrying a close event, and
 * any other value is ignored.
 */
package app.createpost.ui

import app.base.Event
import app.createpost.R
import com.valbeto.libraries.tracking.logD
import kotlinx.coroutines.flow.FlowCollector
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

class UploadResultCollector(
    private val viewModel: PostEditorViewModel,
    private val mode: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is ExceptionResult -> viewModel.onError(value.exception)
            is SuccessResult<*> -> {
                logD(message = { "SubmitResult success: $value" })
                viewModel.uiState.postValue(
                    ArticleFormState(
                        snackBarEvent = Event(if (mode == "draft") viewModel.getString(R.string.saved_as_draft) else null),
                        closeEvent = Event(CloseAction(true, true))
                    )
                )
            }
            else -> Unit
        }
    }
}
