/*
 * Maps a ReferralUiState onto a ContentBinding's three views by visibility alone.
 */
package ui.binding

import android.view.View
import network.ErrorResult
import network.ReferralUiState
import network.ResultLoading
import ui.content.ContentBinding

/**
 * Shows the spinner while the screen waits for its data (ResultLoading) and the message with the
 * retry button on an error; a loaded screen hides all three.
 */
fun ContentBinding.bindState(state: ReferralUiState) {
    // Compared by equality with ResultLoading, so only that state shows the spinner.
    progress.visibility = if (state == ResultLoading) View.VISIBLE else View.GONE
    val error = state as? ErrorResult
    // An error whose throwable or message is null still shows the retry button but hides the
    // message.
    message.visibility = if (error?.throwable?.message != null) View.VISIBLE else View.GONE
    message.text = error?.throwable?.message
    button.visibility = if (error != null) View.VISIBLE else View.GONE
}
