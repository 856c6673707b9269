/*
 * Models the compress screen as a closed set of three states, so a when over it can be exhaustive
 * without an else branch.
 */
package com.valbeto.features.post.ui.compress

import android.net.Uri

/** The compress screen's state: working, failed, or done with the compressed videos' URIs. */
sealed class VideoCompressUiState {
    /**
     * A single shared object, since this state carries no data.
     */
    object Compressing : VideoCompressUiState()

    class Failure(val error: Throwable) : VideoCompressUiState()

    class Success(val uris: ArrayList<Uri>) : VideoCompressUiState()
}
