/*
 * Maps Paging's LoadState onto the network result types that NetworkStateItemViewHolder already
 * draws, so a paged list reuses the feed's state row; every row created gets the same retry
 * callback.
 */
package Z3

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import app.feed.adapter.NetworkStateItemViewHolder
import network.ErrorResult
import network.ResultIdle
import network.ResultLoading

/** A paged list's header or footer row: the spinner while a page loads, the error with retry when it fails. */
class RetryLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<NetworkStateItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): NetworkStateItemViewHolder =
        NetworkStateItemViewHolder.create(parent, retry)

    override fun onBindViewHolder(holder: NetworkStateItemViewHolder, loadState: LoadState) {
        // The when is exhaustive over LoadState's three subclasses, and Error carries its
        // throwable into ErrorResult for the row to show.
        holder.bindState(
            when (loadState) {
                is LoadState.Loading -> ResultLoading
                is LoadState.Error -> ErrorResult(loadState.error)
                is LoadState.NotLoading -> ResultIdle
            },
        )
    }
}
