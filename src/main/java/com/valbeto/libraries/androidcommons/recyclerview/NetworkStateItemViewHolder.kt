/*
 * Builds the view holder for a list's network-state row by inflating item_network_state from the
 * parent's context and passing it, with the retry callback, to app.feed.adapter's
 * NetworkStateItemViewHolder.
 */
package com.valbeto.libraries.androidcommons.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valbeto.libraries.androidcommons.R
import app.feed.adapter.NetworkStateItemViewHolder as NetworkStateViewHolder

/**
 * The private constructor allows no instances, so create is the only way in.
 */
class NetworkStateItemViewHolder private constructor() {
    companion object {
        fun create(parent: ViewGroup, retryCallback: () -> Unit): NetworkStateViewHolder {
            // Passing false inflates against the parent's layout params but leaves attaching to
            // the RecyclerView.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_network_state, parent, false)
            return NetworkStateViewHolder(view, retryCallback)
        }
    }
}
