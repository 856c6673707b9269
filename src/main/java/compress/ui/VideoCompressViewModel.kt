/*
 * Starts compressing as soon as the view model is created and reports through uiState. uiState
 * begins at Compressing and is set once more, to Success or Failure. Each video's flow is
 * collected to completion before the next one starts, so the videos are processed strictly one at
 * a time.
 */
package compress.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.post.usecase.VideoCacheUseCase
import com.valbeto.features.post.ui.compress.VideoCompressUiState
import kotlinx.coroutines.launch
import network.ExceptionResult
import network.SuccessResult

/**
 * Compresses the picked videos one after another into the video cache; the first failure ends
 * the run, otherwise the cached copies are handed back in the order picked.
 */
class VideoCompressViewModel(
    private val videoUris: Array<Uri>,
    private val videoCacheUseCase: VideoCacheUseCase,
) : ViewModel() {
    val uiState = MutableLiveData<VideoCompressUiState>(VideoCompressUiState.Compressing)

    init {
        viewModelScope.launch {
            val compressed = ArrayList<Uri>()
            for (uri in videoUris) {
                var output: Uri? = null
                var error: Throwable? = null
                // The use case sends percents while it writes and the cache file's Uri last.
                videoCacheUseCase.asFlow(uri).collect { state ->
                    when (state) {
                        is SuccessResult<*> -> (state.data as? Uri)?.let { output = it }
                        is ExceptionResult -> error = state.exception
                    }
                }
                val result = output
                // Without a Uri the run stops. For example, with two videos where the second
                // fails, the first video's cached copy is not reported.
                if (result == null) {
                    uiState.value = VideoCompressUiState.Failure(error ?: IllegalStateException("No output for $uri"))
                    return@launch
                }
                compressed.add(result)
            }
            // An empty videoUris skips the loop and reports Success with an empty list.
            uiState.value = VideoCompressUiState.Success(compressed)
        }
    }

    companion object {
        // The result keys the post form reads: the compressed list, or nothing done (the form
        // moves on to its next pending action).
        const val VAL_RESULT_SUCCESS = "video_compressed"
        const val VAL_RESULT_FAILURE = "video_compression_cancel"
    }
}
