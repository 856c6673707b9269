/*
 * Shows one network state row. A progress bar appears while loading, and a retry button plus the
 * error text appear for an error state. bind casts its argument to ReferralUiState, so only state
 * rows may be bound here. The retry button runs the callback given at creation.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.valbeto.features.feed.R
import network.ErrorResult
import network.ReferralUiState
import network.ResultLoading

class NetworkStateItemViewHolder(
    view: View,
    val retryCallback: () -> Unit,
) : BaseViewHolder(view, { _, _ -> null }) { // the row reports no messages; retry has its own listener
    private val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_item_network_state)
    private val retry = view.findViewById<Button>(R.id.retry_load_more_feeds)
    private val errorMsg = view.findViewById<TextView>(R.id.error_msg_item_network_state)

    init {
        retry.setOnClickListener {
            retryCallback.invoke()
        }
    }

    override fun bind(data: Any) {
        bindState(data as ReferralUiState)
    }

    @Suppress("ThrowableNotThrown")
    fun bindState(data: ReferralUiState) {
        // Only ResultLoading shows the progress bar; any other state hides it.
        progressBar.visibility = if (data == ResultLoading) View.VISIBLE else View.GONE
        val isError = data is ErrorResult
        retry.visibility = if (isError) View.VISIBLE else View.GONE
        // An ErrorResult whose throwable is null or has no message shows the retry button but
        // hides the message view.
        errorMsg.visibility = if (isError && (data as ErrorResult).throwable?.message != null) View.VISIBLE else View.GONE
        errorMsg.text = if (data is ErrorResult) data.throwable?.message else null
    }

    companion object {
        fun create(
            parent: ViewGroup,
            retryCallback: () -> Unit,
        ): NetworkStateItemViewHolder =
            NetworkStateItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_network_state, parent, false),
                retryCallback,
            )
    }
}
