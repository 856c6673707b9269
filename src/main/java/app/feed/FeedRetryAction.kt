/*
 * A callback whose behavior is set by an integer: 0 and 1 log a line and show the fragment's error
 * dialog, and any other value retries the feed listing.
 */
package app.feed

import app.reporter.Logger2
import com.valbeto.features.feed.FeedFragment

internal class FeedRetryAction(private val fragment: FeedFragment, private val action: Int) : Function0<Unit> {

    override fun invoke() {
        when (action) {
            0 -> {
                Logger2.d { "Invoking no-op callback" }
                FeedFragment.showErrorDialog(fragment)
            }
            1 -> {
                Logger2.d { "Feed second error" }
                FeedFragment.showErrorDialog(fragment)
            }
            else -> fragment.viewModel.listing.retry.invoke()
        }
    }
}
